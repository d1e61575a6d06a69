// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps the Intent a service was started with (the StartingIntent of Service_Start). */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
