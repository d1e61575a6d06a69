// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import java.util.Map;

/** What the designer scripts (designerscripts.LS_*) call: scaling a loaded layout to the screen. */
public class LayoutBuilder {
    private static double scaleRate;

    /** One view of a loaded layout, by its designer name. */
    public static class ViewWrapperAndAnchor {
        public View view;

        public ViewWrapperAndAnchor(View view) {
            this.view = view;
        }
    }

    /** The rate used by the following scaleAll (0 keeps sizes, 1 scales fully). */
    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales each view's left, top, width and height and a TextView's text size by
     *   delta = (screenWidth + screenHeight) / (320 + 430) - 1   (sizes in dip, i.e. pixels / density)
     *   scale = 1 + rate * delta
     * so a layout made for a 320 x 430 dip screen grows (or shrinks) with the screen, less with a low rate.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        Resources res = BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem();
        DisplayMetrics dm = res.getDisplayMetrics();
        double delta = (dm.widthPixels / dm.density + dm.heightPixels / dm.density) / (320 + 430) - 1;
        double scale = 1 + scaleRate * delta;
        for (ViewWrapperAndAnchor vw : views.values())
            scaleView(vw.view, scale);
    }

    private static void scaleView(View v, double scale) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            // MATCH_PARENT / WRAP_CONTENT (negative) stay as they are
            if (lp.width > 0)
                lp.width = (int) Math.round(lp.width * scale);
            if (lp.height > 0)
                lp.height = (int) Math.round(lp.height * scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = (int) Math.round(mlp.leftMargin * scale);
                mlp.topMargin = (int) Math.round(mlp.topMargin * scale);
            }
            v.setLayoutParams(lp);
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * scale));
        }
    }
}
