// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps android's GradientDrawable: a gradient between the given colors. */
public class GradientDrawable extends AbsObjectWrapper<android.graphics.drawable.GradientDrawable> {
    public void Initialize(android.graphics.drawable.GradientDrawable.Orientation orientation, int[] colors) {
        setObject(new android.graphics.drawable.GradientDrawable(orientation, colors));
    }

    public void setCornerRadius(float radius) { getObject().setCornerRadius(radius); }
}
