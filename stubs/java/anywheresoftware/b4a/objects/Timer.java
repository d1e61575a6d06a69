// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises &lt;eventname&gt;_tick on its BA every interval, on the main thread, while enabled. */
public class Timer {
    private BA ba;
    private String tickEvent;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled)
                return;
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, tickEvent);
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.tickEvent = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    /** Enabling a disabled timer starts a full interval; enabling a running one changes nothing. */
    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled)
            return;
        if (enabled && ba == null)
            throw new RuntimeException("Timer should first be initialized");
        this.enabled = enabled;
        BA.handler.removeCallbacks(tick);
        if (enabled)
            BA.handler.postDelayed(tick, interval);
    }
}
