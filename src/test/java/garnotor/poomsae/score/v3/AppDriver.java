package garnotor.poomsae.score.v3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Does the Android system's part for the tests and AppHost, and no more: a cold process, the
 * settings pointed at this machine, the services and activities the app starts (Robolectric only
 * records startService / startActivity), pause / stop / destroy as Android does, and the main
 * looper kept running.
 */
public class AppDriver {
	/**
	 * Used both for Class.forName and as the package of every BA made here.
	 */
	static final String PKG = "garnotor.poomsae.score.v3";
	public final Application app = RuntimeEnvironment.getApplication();
	public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/** Robolectric keeps static fields between tests; a new process starts without them. */
	public AppDriver() throws Exception {
		// Modules whose lifecycle statics are reset. A module that keeps process state must be
		// added here, or it carries state from the previous test.
		for (String n : new String[] {"main", "scoreentry", "scoreentrysideaside", "starter", "pe", "tpwebserver",
				"wifiquality"}) {
			Class<?> c = Class.forName(PKG + "." + n);
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				// Only these names are reset. Other statics stay as the last test left them.
				switch (f.getName()) {
				case "processBA": case "mostCurrent": case "previousOne": f.set(null, null); break;
				case "isFirst": f.set(null, true); break;
				case "afterFirstLayout": case "processGlobalsRun": f.set(null, false); break;
				}
			}
		}
		// Empties its static collections and clears its non-final flags, so the starter's state
		// does not carry over between tests.
		resetStatics(Class.forName("anywheresoftware.b4a.objects.ServiceHelper$StarterHelper"));
		// Stops the previous test's server and drains its queue, so no old command is seen.
		tpwebserver.stopNanoServer();
		while (tpwebserver.dequeueCommand() != null);
	}

	static void resetStatics(Class<?> c) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()))
				continue;
			f.setAccessible(true);
			Object v = f.get(null);
			if (v instanceof Collection)
				((Collection<?>) v).clear();
			else if (f.getType() == boolean.class && !Modifier.isFinal(f.getModifiers()))
				f.set(null, false);
		}
	}

	/**
	 * The port is only free at the moment it is checked. The socket is closed before use, so
	 * another process could take it in between.
	 */
	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Points MasterDevice at this machine through the app's own settings file, before anything runs. */
	public void pointMasterAt(int masterPort, int communicationPort) throws Exception {
		BA ba = new BA(app, null, null, PKG, PKG + ".global");
		// Must run before _readvalues, so global's defaults are in place before the file is read.
		main.initializeProcessGlobals();
		global._readvalues(ba);
		global._masterdevice = "127.0.0.1";
		global._masterport = masterPort;
		global._communicationport = communicationPort;
		global._savevalues(ba);
	}

	/** Starts the launcher activity as the launcher does, and what it starts in turn. */
	public AppDriver launch() throws Exception {
		// Sticky, so the app reads 80% as soon as it registers. The tests expect "80%" right after
		// launch.
		battery(80, false);
		startActivity(new Intent(app, main.class));
		// Gives the first timers and the activities and services started from main time to run.
		advance(300);
		return this;
	}

	/** The system's sticky battery broadcast, as a device sends it. */
	public void battery(int level, boolean plugged) {
		Intent b = new Intent(Intent.ACTION_BATTERY_CHANGED);
		b.putExtra(android.os.BatteryManager.EXTRA_LEVEL, level);
		b.putExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
		b.putExtra(android.os.BatteryManager.EXTRA_PLUGGED, plugged ? android.os.BatteryManager.BATTERY_PLUGGED_AC : 0);
		app.sendStickyBroadcast(b);
	}

	public void startActivity(Intent in) {
		// Earlier activities are stopped before the new one starts. One already finishing is
		// destroyed instead.
		for (ActivityController<? extends Activity> ac : activities)
			if (!ac.get().isDestroyed() && ac.get().isFinishing())
				ac.pause().stop().destroy(); // a finishing activity pauses before the next one starts, as on Android
			else if (!ac.get().isDestroyed())
				ac.pause().stop();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) classOf(in);
		// setup() creates, starts, resumes and shows the activity.
		activities.add(Robolectric.buildActivity(c, in).setup());
	}

	public void startService(Intent in) {
		String name = in.getComponent().getClassName();
		// One controller per service class. Starting a service that already runs only delivers the
		// new intent, as on Android.
		ServiceController<? extends Service> sc = services.get(name);
		if (sc == null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> c = (Class<? extends Service>) classOf(in);
			sc = Robolectric.buildService(c, in).create();
			services.put(name, sc);
		}
		sc.withIntent(in).startCommand(0, 1);
	}

	static Class<?> classOf(Intent in) {
		try {
			return Class.forName(in.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs what is due on the main looper and whatever the app started, until nothing new is started. */
	public void pump() {
		// At most 100 rounds, so an app that keeps starting things cannot hang a test. The loop
		// returns early once a round starts or finishes nothing.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean any = false;
			Intent in;
			while ((in = shadowOf(app).getNextStartedService()) != null) {
				any = true;
				startService(in);
			}
			while ((in = shadowOf(app).getNextStartedActivity()) != null) {
				any = true;
				startActivity(in);
			}
			for (ActivityController<? extends Activity> ac : activities)
				if (ac.get().isFinishing() && !ac.get().isDestroyed()) {
					any = true;
					ac.pause().stop().destroy();
				}
			if (!any)
				return;
		}
	}

	/** Keeps the app running in real time: the looper's clock follows the wall clock. */
	public void runFor(long ms) throws InterruptedException {
		// The looper moves on by the wall time that actually passed, so timers fire at their real
		// intervals.
		long end = System.currentTimeMillis() + ms, last = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			pump();
		}
	}

	/** Advances the looper's clock without waiting, for timers. */
	public void advance(long ms) {
		// Runs in 10 ms steps with a pump after each, so started services get their intents
		// between timer ticks. A value that is not a multiple of 10 rounds up, for example 15 runs
		// 20 ms.
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			pump();
		}
	}

	/** Waits in real time until the condition holds (work on other threads), running the looper. */
	public boolean await(java.util.function.BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			pump();
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		// One last check after the time is up.
		return cond.getAsBoolean();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T current(Class<T> c) {
		// Searched newest first, so the screen on top wins over older instances of the same class.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (c.isInstance(a) && !a.isDestroyed())
				return (T) a;
		}
		return null;
	}

	/** Ends the process's background work: the web server and the services. */
	public void shutdown() {
		tpwebserver.stopNanoServer();
	}
}
