/*
 * Drives the app under Robolectric and checks three device paths: a battery broadcast reaching pe,
 * the scoring screen's label and image, and the master's command endpoint; the Wi-Fi signal polled
 * on a timer into a tens bucket and its image; and tpdeviceservice's answers read straight from
 * shadowed system services. The screen tests launch the whole app against a local master, while
 * the service tests call the static subs on a bare BA with no activity.
 */
package garnotor.poomsae.score.v3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** Battery through pe to the screen and the master, Wi-Fi polling, and tpdeviceservice's answers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	AppDriver d;
	HttpServer master;
	/**
	 * The master's handler adds to this list on the HTTP server's own thread while the test thread
	 * reads it in await, so the list must be safe to share between threads.
	 */
	final List<String> commands = new CopyOnWriteArrayList<>();

	@After
	public void tearDown() {
		// The signal level is set through a static setter, so it is put back to full (1f) to keep
		// the next test from starting at another test's level.
		ShadowWifiManager.setSignalLevelInPercent(1f);
		if (d != null)
			d.shutdown();
		if (master != null)
			master.stop(0);
	}

	scoreentry launch() throws Exception {
		// Port 0 lets the system choose a free port for the fake master.
		master = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		master.createContext("/", x -> {
			String q = x.getRequestURI().getRawQuery();
			if (q != null && q.contains("command="))
				commands.add(URLDecoder.decode(q.substring(q.indexOf("command=") + 8), "UTF-8"));
			// The master only records commands: a 404 with no body (length -1) is the whole
			// answer.
			x.sendResponseHeaders(404, -1);
			x.close();
		});
		master.start();
		d = new AppDriver();
		// The tablet's own CommunicationPort is a second free port, so it can't clash with the
		// master's.
		d.pointMasterAt(master.getAddress().getPort(), AppDriver.freePort());
		d.launch();
		// Null if the launch did not end on a live scoreentry.
		return d.current(scoreentry.class);
	}

	static Bitmap shown(ImageViewWrapper iv) {
		// Returns null when the ImageView holds a BitmapDrawable with no bitmap, as after
		// setBitmap(null).
		return ((BitmapDrawable) ((ImageView) iv.getObject()).getDrawable()).getBitmap();
	}

	static boolean shows(ImageViewWrapper iv, String asset) throws Exception {
		// Compares pixels with sameAs against the asset decoded fresh, not object identity.
		return shown(iv).sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(asset)));
	}

	@Test
	public void batteryBroadcastReachesTheScreenAndTheMaster() throws Exception {
		scoreentry s = launch();
		// launch sent an 80% unplugged broadcast before main started.
		assertEquals("80%", s._lblbattery.getText());
		d.battery(42, true);
		d.pump();
		assertEquals(42, pe._battery);
		assertTrue(pe._batteryplugged);
		assertEquals("42%", s._lblbattery.getText());
		// Plugged selects the charging image set.
		assertTrue(shows(s._imgbattery, "newbatterycharging_42.png"));
		pe._seteventtarget(scoreentry.getObject());
		d.battery(7, false);
		d.pump();
		assertEquals("7%", s._lblbattery.getText());
		assertTrue(shows(s._imgbattery, "newbattery_7.png"));
		scoreentry._process_message("getbattery");
		// The reply goes to the master over HTTP on another thread, so the test polls for up to 5
		// s.
		assertTrue(d.await(() -> commands.contains("Battery 7%\r"), 5000));
	}

	@Test
	public void wifiQualityIsPolledAndSentOnlyWhenItChanges() throws Exception {
		scoreentry s = launch();
		// Two seconds of looper time lets the poll timer fire; the shadow starts at full signal.
		d.advance(2000);
		assertTrue(shows(s._imgwifi, "WIFI_100.png"));
		// 57% rounds down to the 50 bucket.
		ShadowWifiManager.setSignalLevelInPercent(0.57f);
		d.advance(2000);
		assertTrue(shows(s._imgwifi, "WIFI_50.png"));
		s._imgwifi.setBitmap(null);
		d.advance(2000);
		// The quality is unchanged, so the next poll leaves the cleared image alone.
		assertNull(shown(s._imgwifi));
		scoreentry._process_message("sideaside");
		d.advance(2000);
		// The new screen shows the current bucket although the quality did not change.
		assertTrue(shows(d.current(scoreentrysideaside.class)._imgwifi, "WIFI_50.png"));
	}

	static BA device() throws Exception {
		// Clears the statics a previous test left, as a cold process would.
		new AppDriver();
		main.initializeProcessGlobals();
		return new BA(RuntimeEnvironment.getApplication(), null, null, AppDriver.PKG, AppDriver.PKG + ".main");
	}

	@Test
	public void wifiBucketsRoundDownToTens() throws Exception {
		BA ba = device();
		// Pairs of signal percent and expected bucket: 49 gives 40 and 99 gives 90, so only 100
		// reaches 100.
		int[][] cases = {{0, 0}, {9, 0}, {10, 10}, {19, 10}, {20, 20}, {49, 40}, {50, 50}, {89, 80}, {90, 90}, {99, 90}, {100, 100}};
		for (int[] c : cases) {
			ShadowWifiManager.setSignalLevelInPercent(c[0] / 100f);
			assertEquals(c[0], tpdeviceservice._wifisignalpercent(ba));
			assertEquals("signal " + c[0], c[1], tpdeviceservice._wifiquality(ba));
		}
	}

	@Test
	public void deviceServiceAnswersFromTheDevice() throws Exception {
		BA ba = device();
		Context app = RuntimeEnvironment.getApplication();
		// No connection info is set yet, so the SSID reads as unknown and Wi-Fi as not connected.
		assertEquals("<unknown ssid>", tpdeviceservice._ssid(ba));
		assertFalse(tpdeviceservice._iswificonnected(ba));
		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf(wi).setSSID("Court 1");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
		assertEquals("Court 1", tpdeviceservice._ssid(ba));
		assertTrue(tpdeviceservice._iswificonnected(ba));
		ShadowBuild.setManufacturer("Samsung");
		ShadowBuild.setModel("SM-T500");
		ShadowBuild.setVersionRelease("14");
		assertEquals("Samsung SM-T500", tpdeviceservice._devicename(ba));
		assertEquals("14", tpdeviceservice._androidversion(ba));
		assertEquals(35, tpdeviceservice._androidsdk(ba));
		assertEquals(35, tpdeviceservice._sdkversion(ba));
		assertEquals("3.0", tpdeviceservice._appversion(ba));
		assertTrue(tpdeviceservice._ipaddress(ba).matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
		assertTrue(tpdeviceservice._isnetworkavailable(ba));
		assertTrue(tpdeviceservice._isinternetavailable(ba));
		// With no active network, both the network and the internet checks turn false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(tpdeviceservice._isnetworkavailable(ba));
		assertFalse(tpdeviceservice._isinternetavailable(ba));
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLocationEnabled(false);
		assertFalse(tpdeviceservice._islocationenabled(ba));
		shadowOf(lm).setLocationEnabled(true);
		assertTrue(tpdeviceservice._islocationenabled(ba));
	}
}
