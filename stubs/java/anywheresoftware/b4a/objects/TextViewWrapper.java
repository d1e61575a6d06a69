// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text properties shared by labels, buttons and edit texts. */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public void setText(CharSequence text) { getObject().setText(text); }
    public String getText() { return getObject().getText().toString(); }
    public void setTextColor(int color) { getObject().setTextColor(color); }
    public void setTypeface(Typeface typeface) { getObject().setTypeface(typeface); }
    public Typeface getTypeface() { return getObject().getTypeface(); }
    /** Size in sp, as TextView.setTextSize(float) takes it. */
    public void setTextSize(float size) { getObject().setTextSize(size); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
    public void setSingleLine(boolean single) { getObject().setSingleLine(single); }
}
