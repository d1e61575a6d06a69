// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

/** Wraps any View (the app passes it a label). */
public class B4XViewWrapper extends ViewWrapper<android.view.View> {
}
