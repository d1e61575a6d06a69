// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * Listens to the system's battery broadcast (the one event this app handles) and raises
 * &lt;prefix&gt;_batterychanged(level, scale, plugged, intent) on the BA.
 */
public class PhoneEvents {
    private BroadcastReceiver receiver;

    public void Initialize(final BA ba, String prefix) {
        if (receiver != null)
            BA.applicationContext.unregisterReceiver(receiver);
        final String event = prefix.toLowerCase(BA.cul) + "_batterychanged";
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
                IntentWrapper iw = new IntentWrapper();
                iw.setObject(intent);
                ba.raiseEvent(PhoneEvents.this, event, level, scale, plugged, iw);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        if (Build.VERSION.SDK_INT >= 33)
            BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else
            BA.applicationContext.registerReceiver(receiver, filter);
    }
}
