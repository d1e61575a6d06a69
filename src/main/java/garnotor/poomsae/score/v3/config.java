package garnotor.poomsae.score.v3;

/**
 * Module whose code is not in this project. The other modules name it only as the type of a field
 * they never use.
 */
public class config {
}
