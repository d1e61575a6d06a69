// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a;

/** Implemented by the generated activities; collects the items of the options menu. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
