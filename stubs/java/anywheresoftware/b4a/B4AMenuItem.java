// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** One options-menu item as the generated activities read it in onCreateOptionsMenu. */
public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public boolean addToBar;
    /** Its click raises "<eventName>_click". */
    public String eventName;
}
