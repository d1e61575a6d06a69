// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a;

/** Modal dialogs. The activities only reset the flag and dismiss dialogs when they pause. */
public class Msgbox {
    /** True while open dialogs are being closed; the activities reset it when they create, resume and pause. */
    public static boolean isDismissing;

    /** Closes the dialogs open over a pausing activity. This app opens none, so only the flag is reset. */
    public static void dismiss(boolean pausing) {
        isDismissing = false;
    }
}
