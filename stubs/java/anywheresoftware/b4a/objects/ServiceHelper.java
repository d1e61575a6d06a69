// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.List;

/** The service side of the runtime: one per service instance, plus the starter-first lifecycle. */
public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /**
     * Called once per process when the first service is created. The services of this app are
     * never put in the foreground, so there is nothing process-wide to prepare.
     */
    public static void init() {
    }

    /** Takes the service out of the foreground state (and removes its notification, if any). */
    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /**
     * The starter service runs before everything else. Until its Service_Create has run
     * (runWaitForLayouts), activity creation and the create / start of other services are queued,
     * and the starter is started; they then run, in the order queued, on the main thread.
     */
    public static class StarterHelper {
        public static boolean starterReady;
        private static final List<Runnable> waiting = new ArrayList<>();

        /** true: the starter is ready and the activity goes on; false: wl is queued and the starter started. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable wl, boolean unused) {
            if (starterReady)
                return true;
            waiting.add(wl);
            startStarter(activity, ba);
            return false;
        }

        /** Whether a service being created may raise Service_Create now. */
        public static boolean startFromServiceCreate(BA ba, boolean unused) {
            return starterReady;
        }

        /** true: r (the start) ran now; false: the starter is started and the caller queues its create + start. */
        public static boolean onStartCommand(BA ba, Runnable r) {
            if (starterReady) {
                r.run();
                return true;
            }
            startStarter(ba.context, ba);
            return false;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        /** Called by each queued runnable when it has run; the queue was already emptied. */
        public static void removeWaitForLayout() {
        }

        /** The starter is ready: posts everything queued; returns whether anything was. */
        public static boolean runWaitForLayouts() {
            starterReady = true;
            List<Runnable> queued = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : queued)
                BA.handler.post(r);
            return !queued.isEmpty();
        }

        /** The StartingIntent: the intent a receiver forwarded (extra "b4a_internal_intent"), else the intent itself. */
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent != null && intent.hasExtra("b4a_internal_intent")
                    ? (Intent) intent.getParcelableExtra("b4a_internal_intent") : null;
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        /** A module's broadcast receiver starts its service with the received intent inside. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> unused) {
            // The isStarter and class arguments are ignored here, and the received intent is
            // started as it is. B4A starts the module's service with the received intent in the
            // "b4a_internal_intent" extra.
            context.startService(intent);
        }

        private static void startStarter(Context ctx, BA ba) {
            try {
                Class<?> starter = Class.forName(BA.packageOf(ba.className) + ".starter");
                Context c = ctx != null ? ctx : BA.applicationContext;
                c.startService(new Intent(c, starter));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
