/*
 * Tests the single-competitor scoring screen end to end. setUp starts a local HttpServer, points
 * the app at it as master and launches the app. It then waits until the screen has asked for
 * elimination details and a registration error has been recorded, and empties the list of received
 * commands. Each test clicks the screen's wrapped views, feeds master messages straight into
 * scoreentry._process_message, or raises device events. It then checks labels, toasts, brightness,
 * started activities and the commands that reached the server. The server answers every request
 * with a success flag taken from accept, which register() turns on.
 */
package garnotor.poomsae.score.v3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** The single-competitor screen scoreentry: its buttons, keys, timers, master commands and events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreEntryTest {
	/**
	 * Decoded commands the server has received. A copy-on-write list is used because the server
	 * thread adds entries while the test thread reads them.
	 */
	final List<String> sent = new CopyOnWriteArrayList<>();
	/**
	 * Read by the server thread for each reply, hence volatile; it stays false until register()
	 * sets it.
	 */
	volatile boolean accept;
	HttpServer master;
	AppDriver d;
	scoreentry se;
	/**
	 * The second port given to pointMasterAt, kept so that a test can set the master up again with
	 * the same ports after clearsettings.
	 */
	int port;

	@Before
	public void setUp() throws Exception {
		master = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		master.createContext("/", ex -> {
			String q = ex.getRequestURI().getRawQuery();
			if (ex.getRequestURI().getPath().equals("/command"))
				sent.add(URLDecoder.decode(q.substring(q.indexOf("command=") + 8), StandardCharsets.UTF_8));
			// Every path, including /command, gets the same success body.
			byte[] b = ("{\"success\":" + accept + "}").getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		master.start();
		d = new AppDriver();
		d.pointMasterAt(master.getAddress().getPort(), port = AppDriver.freePort());
		d.launch();
		se = d.current(scoreentry.class);
		// Waits up to 5 s for the startup traffic. Clearing afterwards means each test sees only
		// the commands caused by its own steps.
		assertTrue(d.await(() -> sent.contains("GetdetailsElimination\r") && !tpwebserver._lastregistrationerror.isEmpty(), 5000));
		sent.clear();
	}

	@After
	public void tearDown() {
		d.shutdown();
		master.stop(0);
	}

	void cmd(String c) throws Exception {
		scoreentry._process_message(c);
	}

	static String t(TextViewWrapper<?> w) {
		return w.getText();
	}

	static void click(ViewWrapper<?> w) {
		w.getObject().performClick();
	}

	/**
	 * Makes the server accept and marks the tablet registered, then advances 1000 ms; the
	 * standalone test expects the confirm button to have replaced reset after this.
	 */
	void register() {
		accept = true;
		tpwebserver._tabletregistered = true;
		d.advance(1000);
	}

	/**
	 * True once every listed command has reached the server, waiting at most 3 s; extra commands
	 * do not affect the result.
	 */
	boolean gets(String... cmds) throws Exception {
		return d.await(() -> sent.containsAll(Arrays.asList(cmds)), 3000);
	}

	int brightness() throws Exception {
		return Settings.System.getInt(d.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
	}

	Class<?> started() {
		// getNextStartedActivity removes the intent it returns, so successive calls check
		// successive launches in order.
		return AppDriver.classOf(shadowOf(d.app).getNextStartedActivity());
	}

	/**
	 * Compares the pixels of the shown bitmap with the asset decoded afresh, so the check is on
	 * image content, not on object identity.
	 */
	boolean shows(ViewWrapper<? extends ImageView> w, String asset) throws Exception {
		Bitmap shown = ((BitmapDrawable) w.getObject().getDrawable()).getBitmap();
		return shown.sameAs(BitmapFactory.decodeStream(d.app.getAssets().open(asset)));
	}

	@Test
	public void deductionsAreRefusedBelowZeroVibrateAndBrightenUntilTimer3() throws Exception {
		Vibrator v = d.app.getSystemService(Vibrator.class);
		// An accuracy of 4 shows as 0.4. The 0.3 deduction leaves 0.1 and the 0.1 deduction after
		// it leaves 0.0, and presses that would go below zero must change nothing.
		cmd("setaccscore 4");
		click(se._btnaccuracy2);
		assertEquals("0.1", t(se._lblaccuracy));
		// The accepted deduction vibrated for 600 ms and raised brightness to 255. With
		// global._vibrate off, the next press leaves the recorded 600 unchanged.
		assertEquals(600, shadowOf(v).getMilliseconds());
		assertEquals(255, brightness());
		global._vibrate = false;
		click(se._btnaccuracy1);
		assertEquals(600, shadowOf(v).getMilliseconds());
		click(se._btnaccuracy1);
		click(se._btnaccuracy2);
		// Both refused presses keep 0.0 and are not counted, so the undo button still shows two
		// deductions.
		assertEquals("0.0", t(se._lblaccuracy));
		assertEquals("Correct last (2)", t(se._btncorrect1));
		// A press at 15000 ms followed by another 15000 ms without presses still leaves brightness
		// at 255; within the next 5100 ms it is back at 128.
		d.advance(15000);
		click(se._btnaccuracy1);
		d.advance(15000);
		assertEquals(255, brightness());
		d.advance(5100);
		assertEquals(128, brightness());
	}

	@Test
	public void correctLastUndoesInReverseOrder() throws Exception {
		click(se._btnaccuracy1);
		click(se._btnaccuracy2);
		// setacclow 2 relabels the first button, so the deductions are 0.1, 0.3 and then 0.2,
		// taking 4.0 to 3.4.
		cmd("setacclow 2");
		click(se._btnaccuracy1);
		assertEquals("3.4", t(se._lblaccuracy));
		assertEquals("Correct last (3)", t(se._btncorrect1));
		// Undo works last in, first out: 3.4 plus 0.2 is 3.6, plus 0.3 is 3.9, plus 0.1 is 4.0.
		// The count in the label falls with each step until the button is disabled.
		click(se._btncorrect1);
		assertEquals("3.6", t(se._lblaccuracy));
		assertEquals("Correct last (2)", t(se._btncorrect1));
		click(se._btncorrect1);
		assertEquals("3.9", t(se._lblaccuracy));
		click(se._btncorrect1);
		assertEquals("4.0", t(se._lblaccuracy));
		assertEquals("Correct last", t(se._btncorrect1));
		assertFalse(se._btncorrect1.getEnabled());
	}

	@Test
	public void standaloneResetShownWhileNotRegistered() throws Exception {
		// While the server refuses registration the screen stays standalone, with reset visible
		// and confirm hidden.
		d.advance(1000);
		assertTrue(se._btnreset.getVisible());
		assertFalse(se._btnconfirm.getVisible());
		assertEquals("StandAlone", t(se._lblpoomsae));
		click(se._btnaccuracy2);
		cmd("setpresscore 50");
		// acclow is set directly in global rather than by a command, yet reset still relabels the
		// first deduction button from it, as 0.2.
		global._acclow = 2;
		click(se._btnreset);
		assertEquals("4.0", t(se._lblaccuracy));
		assertEquals("6.0", t(se._lblpresentation));
		assertEquals("0.2", t(se._btnaccuracy1));
		assertFalse(se._btncorrect1.getEnabled());
		register();
		assertFalse(se._btnreset.getVisible());
		assertTrue(se._btnconfirm.getVisible());
	}

	@Test
	public void resetScoresShortPressOnlyHintsLongPressResets() throws Exception {
		click(se._btnaccuracy2);
		cmd("setpresscore 50");
		// A short click only shows a hint toast and keeps the 0.3 deduction, 3.7. The long click
		// resets both scores and the undo history.
		click(se._btnresetscores);
		assertEquals("Please press longer for score reset...", ShadowToast.getTextOfLatestToast());
		assertEquals("3.7", t(se._lblaccuracy));
		se._btnresetscores.getObject().performLongClick();
		assertEquals("4.0", t(se._lblaccuracy));
		assertEquals("6.0", t(se._lblpresentation));
		assertEquals("Correct last", t(se._btncorrect1));
		assertFalse(se._btncorrect1.getEnabled());
		click(se._btnaccuracy1);
		// The master's reset command has the same effect as the long press.
		cmd("reset");
		assertEquals("4.0", t(se._lblaccuracy));
	}

	@Test
	public void confirmNeedsTwoPressesWithin3sThenSendsAndLocks() throws Exception {
		register();
		// The first press only arms confirmation and shows a toast. After 3100 ms that has lapsed,
		// so the second press arms again, which is the second toast, without sending anything.
		// Only the third press, straight after, sends ScoreConfirmed and disables the scoring
		// controls.
		click(se._btnconfirm);
		assertEquals("Press this button again to confirm", ShadowToast.getTextOfLatestToast());
		d.advance(3100);
		click(se._btnconfirm);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(se._btnaccuracy1.getEnabled());
		click(se._btnconfirm);
		assertTrue(gets("ScoreConfirmed"));
		for (ViewWrapper<?> w : new ViewWrapper<?>[] {se._btnaccuracy1, se._btnaccuracy2, se._btncorrect1, se._btnpresscore,
				se._btnreset, se._btnresetscores})
			assertFalse(w.getEnabled());
	}

	@Test
	public void backTwiceWithin3sReturnsToMain() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		se.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		d.pump();
		assertEquals("Press exit button again to return to main screen", ShadowToast.getTextOfLatestToast());
		// Waiting 3100 ms lets the first back press lapse, so the second only warns again. The
		// third, right after, destroys the screen and leaves main as the newest tracked activity.
		d.advance(3100);
		se.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		d.pump();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(se.isFinishing());
		se.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		d.pump();
		assertTrue(se.isDestroyed());
		assertTrue(d.activities.get(d.activities.size() - 1).get() instanceof main);
	}

	@Test
	public void scoreButtonsOpenTheScreenOfTheMode() throws Exception {
		// The score buttons open a different activity for each mode: presentation by default,
		// freestyle or freestyletech after freestyle, and parapres or paraacc after para.
		click(se._btnpresscore);
		assertEquals(presentation.class, started());
		cmd("freestyle");
		click(se._btnpresscore);
		assertEquals(freestyle.class, started());
		click(se._btnaccscore);
		assertEquals(freestyletech.class, started());
		cmd("para");
		click(se._btnpresscore);
		assertEquals(parapres.class, started());
		click(se._btnaccscore);
		assertEquals(paraacc.class, started());
	}

	@Test
	public void categoryListAsksTheMasterOnceACategoryIsSet() throws Exception {
		// The category list button stays disabled until a category arrives. Once enabled, clicking
		// it sends getcutoff to the master.
		d.advance(1000);
		assertFalse(se._btncategorylist.getEnabled());
		cmd("setcategory Seniors");
		d.advance(1000);
		assertTrue(se._btncategorylist.getEnabled());
		click(se._btncategorylist);
		assertTrue(gets("getcutoff"));
	}

	@Test
	public void judgeScoresShowThePanelAndAClickHidesIt() throws Exception {
		StringBuilder m = new StringBuilder();
		// Builds one message with accuracy and presentation lines for judges 1 to 7, each ended by
		// CR LF, for example j3_acc: 3.3.
		for (int j = 1; j <= 7; j++)
			m.append("j" + j + "_acc: 3." + j + "\r\nj" + j + "_pres: 5." + j + "\r\n");
		cmd(m.toString());
		assertTrue(se._panel1.getVisible());
		assertEquals("3.1", t(se._j1_acc));
		assertEquals("3.7", t(se._j7_acc));
		assertEquals("5.1", t(se._j1_pres));
		assertEquals("5.7", t(se._j7_pres));
		click(se._panel1);
		assertFalse(se._panel1.getVisible());
	}

	@Test
	public void timer2ShowsClockCourtJudgeAndWifiWhileDatesStayDates() throws Exception {
		// Robolectric Wi-Fi state with SSID Court3 and a signal level of 0.57, for which the
		// strength label is expected to read 50.
		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf(wi).setSSID("Court3");
		shadowOf(d.app.getSystemService(WifiManager.class)).setConnectionInfo(wi);
		ShadowWifiManager.setSignalLevelInPercent(0.57f);
		global._court = 3;
		global._judge = 2;
		d.advance(1000);
		assertTrue(t(se._lbltijd), t(se._lbltijd).matches("\\d{1,2}:\\d\\d [AP]M"));
		assertEquals("Court 3 / Judge 2", t(se._lbljudge));
		assertEquals("Court3", t(se._lblwifissid));
		assertEquals("50", t(se._lblwifistrength));
		// Date(0) must still give the two-digit, two-digit, four-digit form with a 19xx year, so
		// the clock's time format does not change date formatting.
		assertTrue(Common.DateTime.Date(0).matches("\\d\\d/\\d\\d/19\\d\\d"));
	}

	@Test
	public void timer4ResendsTheScoresOnlyWhileRegisteredAndOpen() throws Exception {
		register();
		cmd("setaccscore 37");
		sent.clear();
		// 10010 ms is one 10000 ms resend period plus a margin. setaccscore 37 is resent as Acc
		// 37, and the untouched presentation as Pres 60.
		d.advance(10010);
		assertTrue(gets("Acc 37\r", "Pres 60\r"));
		cmd("blockacc");
		sent.clear();
		d.advance(10010);
		// A blocked accuracy input, and later an unregistered tablet with a refusing server, must
		// send nothing in the next period; this is checked by waiting 700 ms for any command.
		assertFalse(d.await(() -> !sent.isEmpty(), 700));
		cmd("releaseacc");
		accept = false;
		tpwebserver._tabletregistered = false;
		d.advance(10010);
		assertFalse(d.await(() -> !sent.isEmpty(), 700));
	}

	@Test
	public void scoreCommandsInOneMessageSplitOnCrLf() throws Exception {
		// Eleven lines in one message, applied in order. The shown scores come from setaccscore 20
		// and setpresscore 48, not from the init values, while the later reset restores the init
		// values 35 and 55.
		cmd("setaccinit 35\r\nsetpresinit 55\r\nsetaccscore 20\r\nsetpresscore 48\r\nsetacclow 2\r\nsetacchigh 4\r\n"
				+ "setpreslow 2\r\nsetpreshigh 5\r\ngetaccscore\r\ngetpresscore\r\ngetbattery");
		assertEquals("2.0", t(se._lblaccuracy));
		assertEquals("4.8", t(se._lblpresentation));
		assertEquals("0.2", t(se._btnaccuracy1));
		assertEquals("0.4", t(se._btnaccuracy2));
		assertEquals(2, global._preslow, 0);
		assertEquals(5, global._preshigh, 0);
		assertTrue(gets("Acc 20\r", "Pres 48\r", "Battery 80%\r"));
		cmd("reset\r\ngetaccscore\r\ngetpresscore");
		assertTrue(gets("Acc 35\r", "Pres 55\r"));
	}

	@Test
	public void modeAndBlockCommandsSwitchTheControls() throws Exception {
		// freestyle swaps the deduction buttons for the accuracy score button, and poomsae
		// restores them. elimination and standard switch the category button between Matches and
		// Cut-off list, and each block disables only its own input.
		cmd("freestyle");
		assertTrue(se._btnaccscore.getVisible());
		assertFalse(se._btnaccuracy1.getVisible());
		assertEquals("Freestyle", t(se._lbltype));
		cmd("para");
		assertEquals("Poomsae PARA", t(se._lbltype));
		assertEquals("PARA", t(se._label3));
		cmd("poomsae\r\nelimination");
		assertTrue(se._btnaccuracy1.getVisible());
		assertFalse(se._btnaccscore.getVisible());
		assertEquals("Recognized Poomsae", t(se._lbltype));
		assertEquals("Matches", t(se._btncategorylist));
		cmd("standard\r\nblockacc\r\nblockpres");
		assertEquals("Cut-off list", t(se._btncategorylist));
		assertFalse(se._btnaccuracy2.getEnabled());
		assertFalse(se._btnpresscore.getEnabled());
		// After this message, accuracy is released and the judge panel is not left visible.
		cmd("j1_acc: 3.0\r\nreleaseacc");
		assertTrue(se._btnaccuracy2.getEnabled());
		assertFalse(se._panel1.getVisible());
		cmd("releasepres");
		assertTrue(se._btnpresscore.getEnabled());
	}

	@Test
	public void competitorCommandsShowNamesAndFlag() throws Exception {
		cmd("setpoomsae Koryo\r\nsetcategory Seniors\r\ncompetitorname Kim Yuna\r\ncompetitorteam Korea\r\n"
				+ "competitorcount 3/12\r\ncompetitorcountrycode kor ");
		assertEquals("Poomsae: Koryo", t(se._lblpoomsae));
		assertEquals("Seniors", t(se._lblcategory));
		assertEquals("Kim Yuna", t(se._lblcompetitorname));
		assertEquals("Korea", t(se._lblcompetitorteam));
		assertEquals("3/12", t(se._lblcompetitorcount));
		assertTrue(se._imgflag.getVisible());
		assertTrue(shows(se._imgflag, "flags/KOR.gif"));
		cmd("competitorcountrycode XYZ");
		assertFalse(se._imgflag.getVisible());
		// clearflag hides the flag and empties its bitmap even right after a valid code.
		// setpoomsae with an empty name clears the label, and alive shows a toast.
		cmd("competitorcountrycode NLD\r\nclearflag\r\nsetpoomsae \r\nalive");
		assertFalse(se._imgflag.getVisible());
		assertNull(((BitmapDrawable) se._imgflag.getObject().getDrawable()).getBitmap());
		assertEquals("", t(se._lblpoomsae));
		assertEquals("WIFI Connection Alive", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commandsOpenOtherScreensAndClearSettings() throws Exception {
		// matches keeps the text after the pipe in scoreentry._matchlist and opens categorylist;
		// cutoff opens the cutoff screen.
		cmd("matches|A;B");
		assertEquals(categorylist.class, started());
		assertEquals("A;B", scoreentry._matchlist);
		cmd("cutoff|C");
		assertEquals(cutoff.class, started());
		global._court = 4;
		cmd("clearsettings");
		assertEquals(1, global._court);
		assertEquals("Settings have been cleared", ShadowToast.getTextOfLatestToast());
		// The master is set again after clearsettings so that sideaside runs with the test's
		// ports. sideaside finishes this screen and opens the side-by-side one.
		d.pointMasterAt(master.getAddress().getPort(), port);
		cmd("sideaside");
		assertTrue(se.isFinishing());
		assertEquals(scoreentrysideaside.class, started());
	}

	@Test
	public void linesRunInOrderAndABadLineIsLoggedAndSkipped() throws Exception {
		// The bad setacclow line is logged as a command error and skipped, while the lines before
		// and after it still run.
		cmd("setaccscore 25\r\nsetacclow x\r\nsetpresscore 33");
		assertEquals("2.5", t(se._lblaccuracy));
		assertEquals("3.3", t(se._lblpresentation));
		assertTrue(logged("Command error: setacclow x"));
		// With only LF between the lines nothing is applied, and the accuracy stays 2.5.
		cmd("setaccscore 12\nsetpresscore 5");
		assertEquals("2.5", t(se._lblaccuracy));
		cmd("setaccscore 25\r\nRESET now");
		// The 3.9 shows that RESET now still reset the score to 4.0 before the 0.1 deduction.
		click(se._btnaccuracy1);
		assertEquals("3.9", t(se._lblaccuracy));
		cmd("reset\r\nsetacclow 25\r\nsetaccscore 25");
		assertEquals("2.5", t(se._lblaccuracy));
		assertEquals("0.2", t(se._btnaccuracy1));
	}

	@Test
	public void batteryAndWifiEventsShowTheirImages() throws Exception {
		// The battery level and charging state choose the image: 42 while not charging gives
		// newbattery_42.png, and 43 while charging gives newbatterycharging_43.png.
		d.battery(42, false);
		d.pump();
		assertEquals("42%", t(se._lblbattery));
		assertTrue(shows(se._imgbattery, "newbattery_42.png"));
		d.battery(43, true);
		d.pump();
		assertEquals("43%", t(se._lblbattery));
		assertTrue(shows(se._imgbattery, "newbatterycharging_43.png"));
		// Events are raised as the app delivers them, as delayed sub calls on the screen, and are
		// pumped before the checks.
		Common.CallSubDelayed2(scoreentry.processBA, scoreentry.getObject(), "QualityChanged", 70);
		d.pump();
		assertTrue(shows(se._imgwifi, "WIFI_70.png"));
	}

	@Test
	public void registrationStateShowsServerOkOrBlinkingNoServer() throws Exception {
		TextView l = se._lblconnected.getObject();
		// True shows a green SERVER OK that fits the label at a text size above 20 px. False shows
		// a red NO SERVER that is invisible 510 ms later and visible again after another 500 ms. A
		// later true leaves the label visible.
		Common.CallSubDelayed2(scoreentry.processBA, scoreentry.getObject(), "RegistrationStateReceived", true);
		d.pump();
		assertEquals("SERVER OK", l.getText().toString());
		assertEquals(0xFF00FF00, ((ColorDrawable) l.getBackground()).getColor());
		assertTrue(l.getPaint().measureText("SERVER OK") <= l.getWidth() && l.getLineHeight() <= l.getHeight());
		assertTrue(l.getTextSize() > 20);
		Common.CallSubDelayed2(scoreentry.processBA, scoreentry.getObject(), "RegistrationStateReceived", false);
		d.pump();
		assertEquals("NO SERVER", l.getText().toString());
		assertEquals(0xFFFF0000, ((ColorDrawable) l.getBackground()).getColor());
		assertEquals(View.VISIBLE, l.getVisibility());
		d.advance(510);
		assertEquals(View.INVISIBLE, l.getVisibility());
		d.advance(500);
		assertEquals(View.VISIBLE, l.getVisibility());
		d.advance(500);
		Common.CallSubDelayed2(scoreentry.processBA, scoreentry.getObject(), "RegistrationStateReceived", true);
		d.advance(1500);
		assertEquals(View.VISIBLE, l.getVisibility());
	}

	@Test
	public void jobDoneLogsTheResultAndReleasesTheJob() throws Exception {
		// ok calls the local server, which answers success false, and the job is still logged as a
		// successful send. failed uses a fresh free port, so its registration is logged as failed.
		// The ok job's response bytes are null once it has finished.
		httpjob ok = new httpjob(), failed = new httpjob();
		ok._initialize(scoreentry.processBA, "SendData", scoreentry.getObject());
		ok._download("http://127.0.0.1:" + master.getAddress().getPort() + "/command?command=x");
		failed._initialize(scoreentry.processBA, "RegisterTablet", scoreentry.getObject());
		failed._download("http://127.0.0.1:" + AppDriver.freePort() + "/RegisterTablet");
		assertTrue(d.await(() -> logged("SendData successful: {\"success\":false}")
				&& logged("Tablet registration failed: "), 5000));
		assertNull(ok._responsebytes);
	}

	static boolean logged(String start) {
		// Matches only the start of each B4A log message, so the rest of the message does not
		// matter.
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith(start));
	}
}
