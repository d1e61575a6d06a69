// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

/** Wraps a Button. */
public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
}
