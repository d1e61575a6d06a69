/*
 * Tests the side-by-side screen, scoreentrysideaside, which scores a blue and a red competitor at
 * once. The local server answers /RegisterTablet with success taken from accept and server name M,
 * records the decoded command of any other query containing command=, and replies ok. open()
 * launches a fresh app with the display type saved through global, switches over from scoreentry
 * with the sideaside message, and waits until the connection label shows the expected registration
 * state. Tests press both sides' buttons, feed master messages to the static _process_message, and
 * check labels, enabled states, started screens and the commands received.
 */
package garnotor.poomsae.score.v3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;
import flm.b4a.brightness.Brightness;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The side-by-side screen (scoreentrysideaside): both layouts, the judge's handlers, timers and master commands. */
@RunWith(RobolectricTestRunner.class)
public class SideBySideTest {
	AppDriver d;
	HttpServer master;
	volatile boolean accept;
	/**
	 * Commands received by the server thread and read by the test thread.
	 */
	final List<String> got = new CopyOnWriteArrayList<>();
	scoreentrysideaside a;

	@Before
	public void setUp() throws Exception {
		master = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		master.createContext("/", x -> {
			String q = x.getRequestURI().getRawQuery(), body = "ok";
			if (x.getRequestURI().getPath().equals("/RegisterTablet"))
				body = "{\"success\":" + accept + ",\"serverName\":\"M\"}";
			else if (q != null && q.contains("command="))
				got.add(URLDecoder.decode(q.substring(q.indexOf("command=") + 8), StandardCharsets.UTF_8));
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		master.start();
	}

	@After
	public void tearDown() {
		if (d != null)
			d.shutdown();
		master.stop(0);
	}

	/**
	 * Any earlier app is shut down first, so a test can reopen the screen with another display
	 * type. The type is saved before launch so that it is already stored when the screen is built.
	 */
	void open(int displayType, boolean registered) throws Exception {
		accept = registered;
		if (d != null)
			d.shutdown();
		d = new AppDriver();
		d.pointMasterAt(master.getAddress().getPort(), AppDriver.freePort());
		global._displaytype = displayType;
		global._savevalues(new BA(d.app, null, null, AppDriver.PKG, AppDriver.PKG + ".global"));
		d.launch();
		// The side-by-side screen is reached as it is in the app, through the scoreentry master
		// command.
		scoreentry._process_message("sideaside");
		d.pump();
		a = d.current(scoreentrysideaside.class);
		assertNotNull(a);
		String state = registered ? "SERVER OK" : "NO SERVER";
		assertTrue(d.await(() -> txt(a._lblconnected).equals(state), 5000));
	}

	static void cmd(String m) throws Exception {
		scoreentrysideaside._process_message(m);
	}

	static View v(AbsObjectWrapper<?> w) {
		return (View) w.getObject();
	}

	static String txt(TextViewWrapper<?> w) {
		return w.getText();
	}

	static void click(AbsObjectWrapper<?> w) {
		v(w).performClick();
	}

	static boolean shown(AbsObjectWrapper<?> w) {
		return v(w).getVisibility() == View.VISIBLE;
	}

	void back() {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.pump();
	}

	/**
	 * Expected values in order: blue accuracy, blue presentation, red accuracy, red presentation.
	 */
	void scores(String accBlue, String presBlue, String accRed, String presRed) {
		assertEquals(Arrays.asList(accBlue, presBlue, accRed, presRed), Arrays.asList(txt(a._lblaccuracyblue),
				txt(a._lblpresentationblue), txt(a._lblaccuracyred), txt(a._lblpresentationred)));
	}

	void started(Class<?> c) {
		// Removes the next started intent and compares its class name with c.
		assertEquals(c.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	boolean logged(String s) throws InterruptedException {
		// Waits up to 5 s because some entries are written only after an HTTP reply arrives.
		return d.await(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith(s)), 5000);
	}

	@Test
	public void deductionsAndUndoKeepBlueAndRedApart() throws Exception {
		open(0, false);
		cmd("reset");
		// A blue 0.1 and a red 0.1 plus 0.3 give 3.9 and 3.6. Each side keeps its own undo list
		// and count, so undoing red restores only red's last 0.3. A side with nothing left to undo
		// disables its button while the other side's stays enabled.
		click(a._btnaccuracyblue1);
		click(a._btnaccuracyred1);
		click(a._btnaccuracyred2);
		scores("3.9", "6.0", "3.6", "6.0");
		assertEquals(600, shadowOf((Vibrator) d.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("Correct last (1)", txt(a._btncorrectblue));
		assertEquals("Correct last (2)", txt(a._btncorrectred));
		click(a._btncorrectred);
		scores("3.9", "6.0", "3.9", "6.0");
		assertEquals("Correct last (1)", txt(a._btncorrectred));
		click(a._btncorrectblue);
		scores("4.0", "6.0", "3.9", "6.0");
		assertEquals("Correct last", txt(a._btncorrectblue));
		assertFalse(v(a._btncorrectblue).isEnabled());
		assertTrue(v(a._btncorrectred).isEnabled());
		click(a._btncorrectblue);
		click(a._btncorrectred);
		scores("4.0", "6.0", "4.0", "6.0");
		// With red at 0.2, a 0.3 deduction is refused: red stays 0.2 and its undo button stays
		// disabled.
		cmd("setaccscorered 2");
		click(a._btnaccuracyred2);
		scores("4.0", "6.0", "0.2", "6.0");
		assertFalse(v(a._btncorrectred).isEnabled());
	}

	@Test
	public void resetsRestoreBothSides() throws Exception {
		open(0, false);
		// After 1100 ms unregistered, reset is shown and confirm hidden. A short press on reset
		// scores only shows the hint.
		d.advance(1100);
		assertTrue(shown(a._btnreset));
		assertFalse(shown(a._btnconfirm));
		cmd("reset");
		click(a._btnaccuracyblue2);
		click(a._btnaccuracyred1);
		click(a._btnresetscores);
		assertEquals("Please press longer for score reset...", toast());
		scores("3.7", "6.0", "3.9", "6.0");
		cmd("reset");
		scores("4.0", "6.0", "4.0", "6.0");
		click(a._btnaccuracyred1);
		// The long press undoes the red deduction just made and clears both undo lists.
		v(a._btnresetscores).performLongClick();
		scores("4.0", "6.0", "4.0", "6.0");
		assertFalse(v(a._btncorrectblue).isEnabled() || v(a._btncorrectred).isEnabled());
		cmd("setpoomsae Koryo");
		click(a._btnaccuracyblue1);
		click(a._btnaccuracyred2);
		// The reset button also sets the poomsae label back to StandAlone after setpoomsae Koryo.
		click(a._btnreset);
		scores("4.0", "6.0", "4.0", "6.0");
		assertEquals("StandAlone", txt(a._lblpoomsae));
		assertEquals("Correct last", txt(a._btncorrectred));
		assertFalse(v(a._btncorrectblue).isEnabled() || v(a._btncorrectred).isEnabled());
	}

	@Test
	public void confirmTakesTwoPressesWithinThreeSecondsAndLocksBothSides() throws Exception {
		open(0, true);
		d.advance(1100);
		assertTrue(shown(a._btnconfirm));
		// As on the single screen, the second press after 3100 ms only re-arms confirmation. The
		// third, within the window, sends ScoreConfirmed and disables every scoring control on
		// both sides.
		click(a._btnconfirm);
		assertEquals("Press this button again to confirm", toast());
		d.advance(3100);
		click(a._btnconfirm);
		assertTrue(v(a._btnaccuracyred1).isEnabled());
		click(a._btnconfirm);
		assertTrue(d.await(() -> got.contains("ScoreConfirmed"), 5000));
		for (AbsObjectWrapper<?> w : Arrays.asList(a._btnaccuracyblue1, a._btnaccuracyblue2, a._btncorrectblue,
				a._btnaccuracyred1, a._btnaccuracyred2, a._btncorrectred, a._btnpresscore, a._btnreset, a._btnresetscores))
			assertFalse(v(w).isEnabled());
	}

	@Test
	public void backTwiceWithinThreeSecondsReturnsToMain() throws Exception {
		open(0, false);
		back();
		assertEquals("Press exit button again to return to main screen", toast());
		// The first back press lapses after 3100 ms, so only the third press, straight after the
		// second, closes the screen.
		d.advance(3100);
		back();
		assertFalse(a.isFinishing());
		back();
		assertTrue(a.isDestroyed());
		assertTrue(d.activities.get(d.activities.size() - 1).get() instanceof main);
	}

	@Test
	public void presentationButtonOpensTheScreenOfTheMode() throws Exception {
		open(0, false);
		// The presentation button opens presentationsideaside for standard poomsae, freestyle for
		// freestyle, which also hides the red deduction buttons, parapres for para, and
		// presentationsideaside again after poomsae.
		click(a._btnpresscore);
		started(presentationsideaside.class);
		cmd("freestyle");
		assertFalse(shown(a._btnaccuracyred1));
		click(a._btnpresscore);
		started(freestyle.class);
		cmd("para");
		assertEquals("PARA", txt(a._label3));
		assertTrue(global._setpara && !global._setfreestyle);
		click(a._btnpresscore);
		started(parapres.class);
		cmd("poomsae");
		assertTrue(shown(a._btnaccuracyblue2));
		click(a._btnpresscore);
		started(presentationsideaside.class);
	}

	@Test
	public void categoryListButtonAsksTheMasterOnceACategoryIsKnown() throws Exception {
		open(0, false);
		d.advance(1100);
		assertFalse(v(a._btncategorylist).isEnabled());
		cmd("setcategory Seniors F");
		d.advance(1000);
		assertTrue(v(a._btncategorylist).isEnabled());
		// This screen's button sends getmatches, whereas the same button on scoreentry sends
		// getcutoff.
		click(a._btncategorylist);
		assertTrue(d.await(() -> got.contains("getmatches"), 5000));
	}

	@Test
	public void timersShowClockAndJudgeAndDimTheScreen() throws Exception {
		open(0, false);
		global._court = 3;
		// Judge shows as 1 here. The press at 14000 ms keeps brightness at 255 six seconds later,
		// and 14000 ms after that it has dropped to global._brightness.
		d.advance(1000);
		assertTrue(txt(a._lbltijd).matches("\\d{1,2}:\\d\\d [AP]M"));
		assertEquals("Court 3 / Judge 1", txt(a._lbljudge));
		d.advance(14000);
		click(a._btnaccuracyblue1);
		d.advance(6000);
		assertEquals(255, Brightness.GetScreenBrightness());
		d.advance(14000);
		assertEquals(global._brightness, Brightness.GetScreenBrightness());
	}

	@Test
	public void resendSendsOnlyChangedScores() throws Exception {
		open(0, true);
		cmd("reset");
		// The first resend period sends all four scores.
		d.advance(10000);
		List<String> all = Arrays.asList("Acc 40\r", "Pres 60\r", "AccRed 40\r", "PresRed 60\r");
		assertTrue(d.await(() -> got.containsAll(all), 5000));
		scores("4.0", "6.0", "4.0", "6.0");
		got.clear();
		// A red deduction sends AccRed 37 straight away. The blue accuracy of 35 set by the master
		// is expected not to be sent in the following period.
		click(a._btnaccuracyred2);
		assertTrue(d.await(() -> got.contains("AccRed 37\r"), 5000));
		cmd("setaccscore 35");
		d.advance(10000);
		d.runFor(500);
		// (?s) lets the dot match the trailing carriage return, so every Acc, AccRed, Pres and
		// PresRed command passes the filter.
		assertEquals(Arrays.asList("AccRed 37\r"), got.stream().filter(c -> c.matches("(?s)(Acc|Pres).*")).collect(Collectors.toList()));
	}

	@Test
	public void redCommandsReachOnlyTheRedSide() throws Exception {
		open(0, false);
		// Commands with the red suffix affect only red, and the others only blue.
		cmd("setaccscorered 25\r\nsetaccscore 33\r\nsetpresscorered 55\r\nsetpresscore 57");
		scores("3.3", "5.7", "2.5", "5.5");
		cmd("setaccinitred 38");
		cmd("setpresinitred 58");
		scores("3.3", "5.7", "3.8", "5.8");
		cmd("setaccinit 39\r\nsetpresinit 59");
		scores("3.9", "5.9", "3.8", "5.8");
		cmd("getaccscorered\r\ngetaccscore\r\ngetpresscorered\r\ngetpresscore");
		// Replies to the red queries are spelled Accred and Presred with a lower-case r, unlike
		// the AccRed that the resend uses.
		assertTrue(d.await(() -> got.containsAll(Arrays.asList("Accred 38\r", "Acc 39\r", "Presred 58\r", "Pres 59\r")), 5000));
		// Accuracy blocks are per side: blocking red leaves blue enabled, and releasing red leaves
		// a blue block in place. blockpresred disables the single shared presentation button.
		cmd("blockaccred");
		assertFalse(v(a._btnaccuracyred1).isEnabled() || v(a._btnaccuracyred2).isEnabled());
		assertTrue(v(a._btnaccuracyblue1).isEnabled() && v(a._btnaccuracyblue2).isEnabled());
		cmd("blockacc");
		cmd("releaseaccred");
		assertTrue(v(a._btnaccuracyred2).isEnabled());
		assertFalse(v(a._btnaccuracyblue2).isEnabled());
		cmd("releaseacc");
		assertTrue(v(a._btnaccuracyblue1).isEnabled());
		cmd("blockpresred");
		assertFalse(v(a._btnpresscore).isEnabled());
		cmd("releasepresred");
		assertTrue(v(a._btnpresscore).isEnabled());
		cmd("competitornamered Lee\r\ncompetitorname Kim\r\ncompetitorteamred Spain\r\ncompetitorteam Korea");
		assertEquals(Arrays.asList("Kim", "Korea", "Lee", "Spain"), Arrays.asList(txt(a._lblcompetitornameblue),
				txt(a._lblcompetitorteamblue), txt(a._lblcompetitornamered), txt(a._lblcompetitorteamred)));
		// Flags are per side too: a red code shows only the red flag, and the unknown code XXX
		// hides red while blue stays shown.
		cmd("clearflag\r\ncompetitorcountrycodered esp");
		assertTrue(shown(a._imgflagred));
		assertFalse(shown(a._imgflagblue));
		cmd("competitorcountrycode KOR");
		assertTrue(shown(a._imgflagblue));
		cmd("competitorcountrycodered XXX");
		assertFalse(shown(a._imgflagred));
		assertTrue(shown(a._imgflagblue));
	}

	@Test
	public void masterCommandsSetTheScreenAndSingleGoesBack() throws Exception {
		open(0, false);
		cmd("j1_acc: 3.5\r\nj7_pres: 5.1");
		assertTrue(shown(a._panel1));
		assertEquals("3.5", txt(a._j1_acc));
		assertEquals("5.1", txt(a._j7_pres));
		click(a._panel1);
		assertFalse(shown(a._panel1));
		cmd("alive");
		assertEquals("WIFI Connection Alive", toast());
		// The limits label both sides' buttons: acclow 2 shows 0.2 on red's first button, and
		// acchigh 5 shows 0.5 on blue's second.
		cmd("setacclow 2\r\nsetacchigh 5\r\nsetpreslow 2\r\nsetpreshigh 4");
		assertEquals("0.2", txt(a._btnaccuracyred1));
		assertEquals("0.5", txt(a._btnaccuracyblue2));
		assertEquals(4, global._preshigh, 0);
		cmd("setpoomsae Koryo\r\nsetcategory Seniors F\r\ncompetitorcount 3/8\r\nelimination");
		assertEquals("Poomsae: Koryo", txt(a._lblpoomsae));
		assertEquals("Seniors F", txt(a._lblcategory));
		assertEquals("3/8", txt(a._lblcompetitorcount));
		assertEquals("Matches", txt(a._btncategorylist));
		cmd("standard");
		assertEquals("Cut-off list", txt(a._btncategorylist));
		// One message mixes a bad line, a battery query and a match list. The bad line is logged,
		// and the other two still run.
		cmd("setaccscore x\r\ngetbattery\r\nmatches|A;B");
		started(categorylist.class);
		assertEquals("A;B", scoreentrysideaside._matchlist);
		assertTrue(logged("Command error: setaccscore x"));
		assertTrue(d.await(() -> got.contains("Battery 80%\r"), 5000));
		cmd("clearsettings");
		assertEquals("Settings have been cleared", toast());
		assertEquals(1, global._acclow, 0);
		// The master is set again after clearsettings, before single destroys this screen and
		// makes scoreentry the newest activity.
		d.pointMasterAt(master.getAddress().getPort(), AppDriver.freePort());
		cmd("single");
		d.pump();
		assertTrue(a.isDestroyed());
		assertNotNull(d.current(scoreentry.class));
		assertTrue(d.activities.get(d.activities.size() - 1).get() instanceof scoreentry);
	}

	@Test
	public void deviceAndServerEventsReachTheScreen() throws Exception {
		open(0, true);
		assertEquals(0xFF00FF00, ((ColorDrawable) v(a._lblconnected).getBackground()).getColor());
		d.battery(55, true);
		d.pump();
		assertEquals("55%", txt(a._lblbattery));
		// After 2100 ms the Wi-Fi image must be the asset named after the text of the strength
		// label.
		d.advance(2100);
		assertTrue(((BitmapDrawable) ((ImageView) v(a._imgwifi)).getDrawable()).getBitmap().sameAs(BitmapFactory
				.decodeStream(d.app.getAssets().open("WIFI_" + txt(a._lblwifistrength) + ".png"))));
		cmd("getbattery");
		assertTrue(logged("SendData successful: ok"));
		// With the server refusing, the next 10000 ms period is expected to switch the label to a
		// red NO SERVER whose visibility flips within 500 ms. Stopping the server then makes a
		// send fail, which is logged.
		accept = false;
		d.advance(10000);
		assertTrue(d.await(() -> txt(a._lblconnected).equals("NO SERVER"), 5000));
		assertEquals(0xFFFF0000, ((ColorDrawable) v(a._lblconnected).getBackground()).getColor());
		int shown = v(a._lblconnected).getVisibility();
		d.advance(500);
		assertNotEquals(shown, v(a._lblconnected).getVisibility());
		master.stop(0);
		cmd("getbattery");
		assertTrue(logged("SendData failed"));
	}

	int[] places(AbsObjectWrapper<?>... ws) {
		// Packs each view's position into one int as left times 10000 plus top, so left 120 and
		// top 45 give 1200045; this stays distinct only while top is under 10000.
		return Arrays.stream(ws).mapToInt(w -> v(w).getLeft() * 10000 + v(w).getTop()).toArray();
	}

	@Test
	public void displayTypeChoosesLayoutAndGradient() throws Exception {
		// Type 0 is opened first and its blue positions kept, and type 1 must put red exactly
		// where blue was. Blue lies left of red only in type 0, and the background gradient runs
		// from blue to red, left to right or right to left to match.
		int[] blueOfType0 = null;
		for (int type = 0; type < 2; type++) {
			open(type, false);
			int[] blue = places(a._lblaccuracyblue, a._lblpresentationblue, a._btnaccuracyblue1, a._btnaccuracyblue2,
					a._btncorrectblue, a._lblcompetitornameblue, a._lblcompetitorteamblue, a._imgflagblue, a._label1);
			int[] red = places(a._lblaccuracyred, a._lblpresentationred, a._btnaccuracyred1, a._btnaccuracyred2,
					a._btncorrectred, a._lblcompetitornamered, a._lblcompetitorteamred, a._imgflagred, a._label21);
			if (type == 0)
				blueOfType0 = blue;
			else
				assertArrayEquals(blueOfType0, red);
			assertEquals(type == 0, blue[0] < red[0]);
			GradientDrawable g = (GradientDrawable) a.layout.getBackground();
			assertEquals(type == 0 ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.RIGHT_LEFT,
					g.getOrientation());
			assertArrayEquals(new int[] {tpcolors._blue, tpcolors._red}, g.getColors());
		}
	}
}
