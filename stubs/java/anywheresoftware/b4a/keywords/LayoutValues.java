// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.keywords;

/**
 * The screen variant a designer layout was made for: a parameter type of the designer scripts'
 * LS_general, which reads nothing from it.
 */
public class LayoutValues {
}
