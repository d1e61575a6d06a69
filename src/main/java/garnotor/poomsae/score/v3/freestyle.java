package garnotor.poomsae.score.v3;

/**
 * Screen whose code is not in this project: only what the scoring screens call on it, so that
 * StartActivity can open it.
 */
public class freestyle extends android.app.Activity {
/**
 * Returns the class itself, which is what StartActivity needs to open the screen.
 */
public static Class<?> getObject() {
		return freestyle.class;
	}
}
