// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;
import anywheresoftware.b4a.BA;

/** Device facts and the phone's vibrator / screen wake state. */
public class Phone {
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    private static Context context(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    public static class PhoneVibrate {
        /** Vibrates for the given milliseconds (needs the VIBRATE permission). */
        @SuppressWarnings("deprecation")
        public void Vibrate(BA ba, long milliseconds) {
            Vibrator v = (Vibrator) context(ba).getSystemService(Context.VIBRATOR_SERVICE);
            if (v == null)
                return;
            if (Build.VERSION.SDK_INT >= 26)
                v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                v.vibrate(milliseconds);
        }
    }

    /**
     * Keeps the screen on: a screen wake lock (bright or dim; needs WAKE_LOCK) and, when an activity
     * of the process is showing, FLAG_KEEP_SCREEN_ON on its window. ReleaseKeepAlive undoes both.
     */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock wakeLock;
        private static Activity flagged;

        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            PowerManager pm = (PowerManager) context(ba).getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock((brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK)
                    | PowerManager.ON_AFTER_RELEASE, "B4A:KeepAlive");
            wakeLock.acquire();
            BA activityBA = ba.sharedProcessBA == null || ba.sharedProcessBA.activityBA == null ? null
                    : ba.sharedProcessBA.activityBA.get();
            Activity a = activityBA != null ? activityBA.activity : ba.activity;
            if (a != null) {
                a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                flagged = a;
            }
        }

        public void ReleaseKeepAlive() {
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
            wakeLock = null;
            if (flagged != null)
                flagged.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            flagged = null;
        }
    }
}
