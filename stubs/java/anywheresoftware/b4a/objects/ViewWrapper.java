// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;

/** Base of the view wrappers: the view properties the app sets and reads. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Reset by each activity before its layout is loaded. */
    public static int lastId;

    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void BringToFront() { getObject().bringToFront(); }

    /** The layout width when one is set, else the measured width. */
    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }
}
