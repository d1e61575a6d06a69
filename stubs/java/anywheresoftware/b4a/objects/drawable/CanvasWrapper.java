// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** A canvas over a bitmap the size of a view; used here to measure text. */
public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
    private Bitmap bitmap;

    /**
     * Unlike B4A's Canvas, which draws onto the view's background, this stub never attaches the
     * bitmap to the view, and the bitmap starts blank.
     */
    public void Initialize(View view) {
        bitmap = Bitmap.createBitmap(size(view.getWidth(), view.getLayoutParams(), true),
                size(view.getHeight(), view.getLayoutParams(), false), Bitmap.Config.ARGB_8888);
        setObject(new Canvas(bitmap));
    }

    private static int size(int measured, ViewGroup.LayoutParams lp, boolean width) {
        int fromParams = lp == null ? 0 : (width ? lp.width : lp.height);
        return Math.max(1, measured > 0 ? measured : fromParams);
    }

    /** Width in pixels of the text drawn with the typeface at textSize (sp). */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        return paint(typeface, textSize).measureText(text);
    }

    /** Height in pixels of the text's bounds with the typeface at textSize (sp). */
    public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
        Rect r = new Rect();
        paint(typeface, textSize).getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    private static Paint paint(Typeface typeface, float textSizeSp) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                BA.applicationContext.getResources().getDisplayMetrics()));
        return p;
    }

    /** A Bitmap read from a file or, with File.DirAssets, from the APK's assets. */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) {
            Bitmap b;
            try (InputStream in = File.openInput(dir, fileName)) {
                b = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (b == null)
                throw new RuntimeException("Error loading bitmap: " + dir + "/" + fileName);
            setObject(b);
        }
    }
}
