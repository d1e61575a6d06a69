// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

/** The root view of an activity: the layouts are loaded into it. */
public class BALayout extends FrameLayout {
    private static float deviceScale = 1f;

    public BALayout(Context context) {
        super(context);
    }

    /** The display density, recorded by the first activity created. */
    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }
}
