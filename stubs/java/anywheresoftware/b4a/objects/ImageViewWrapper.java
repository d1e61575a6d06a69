// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

/** Wraps an ImageView. */
public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
    /** Null clears the image. */
    public void setBitmap(android.graphics.Bitmap bitmap) { getObject().setImageBitmap(bitmap); }
}
