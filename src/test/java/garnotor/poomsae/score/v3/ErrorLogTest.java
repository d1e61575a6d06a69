/*
 * Checks the error log file's exact text for each kind of entry, and that an exception thrown out
 * of an event sub is written by the starter's Application_Error. The first test works on a bare BA
 * without launching; the second launches the full app.
 */
package garnotor.poomsae.score.v3;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** tperrorlog on errorlog.txt, and unhandled errors through the starter's Application_Error. */
@RunWith(RobolectricTestRunner.class)
public class ErrorLogTest {
	AppDriver d;

	@After
	public void tearDown() {
		if (d != null)
			d.shutdown();
	}

	@Test
	public void blocksWithAndWithoutErrorOrExtraInfoThenClear() throws Exception {
		// Fresh statics and a BA with no activity; the log file does not exist yet.
		new AppDriver();
		main.initializeProcessGlobals();
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, AppDriver.PKG, AppDriver.PKG + ".main");
		assertFalse(tperrorlog._logexists(ba));
		assertEquals("", tperrorlog._readlog(ba));
		B4AException err = new B4AException();
		err.setObject(new IllegalStateException("boom"));
		tperrorlog._writeerror(ba, "Src1", err, "at a\nat b");
		tperrorlog._writeerror(ba, "Src2", null, "");
		tperrorlog._writeerror(ba, "Src3", null, "info");
		tperrorlog._writemessage(ba, "Src4", "hello");
		assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "errorlog.txt").exists());
		assertTrue(tperrorlog._logexists(ba));
		// Each error block opens with a line of 40 '=' and a dd/MM/yyyy timestamp line; a plain
		// message uses 48 '-' and puts "[source] text" on the timestamp line.
		String when = "\\d\\d/\\d\\d/\\d{4} [^\n]+", eq = "\n={40}\n" + when + "\n";
		// Src2 shows that an empty info and no error leave only the Source line; Src3 puts info
		// under "Stack trace:" without an Error line.
		assertTrue(tperrorlog._readlog(ba).matches(
				eq + "Source: Src1\nError: boom\nStack trace:\nat a\nat b\n"
				+ eq + "Source: Src2\n"
				+ eq + "Source: Src3\nStack trace:\ninfo\n"
				+ "\n-{48}\n" + when + " \\[Src4\\] hello\n"));
		tperrorlog._clearlog(ba);
		assertFalse(tperrorlog._logexists(ba));
		assertEquals("", tperrorlog._readlog(ba));
	}

	@Test
	public void exceptionEscapingAnEventSubIsWrittenByApplicationError() throws Exception {
		d = new AppDriver();
		d.pointMasterAt(AppDriver.freePort(), AppDriver.freePort());
		d.launch();
		// Clearing first leaves only the new error in the log.
		tperrorlog._clearlog(starter.processBA);
		// The exception still reaches the caller after Application_Error has written it.
		assertThrows(RuntimeException.class, () -> scoreentry.processBA.raiseEvent(null, "QualityChanged", 55));
		String log = tperrorlog._readlog(starter.processBA);
		assertTrue(log, log.contains("Source: Application_Error\nError: "));
		// The error's text names WIFI_55.png; 55 is not one of the tens buckets that _wifiquality
		// returns.
		assertTrue(log, log.contains("WIFI_55.png"));
		assertTrue(log, log.contains("Stack trace:\n"));
		assertTrue(log, log.contains("scoreentry._qualitychanged"));
	}
}
