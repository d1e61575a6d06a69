/*
 * Round-trips the settings file through ReadValues and SaveValues, checks the defaults written
 * when the file is missing, and pins how bad or unknown entries are read. Each test starts from
 * cleared statics with process globals initialised.
 */
package garnotor.poomsae.score.v3;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings file PoomsaeScorev3.ini: global's ReadValues / SaveValues / InitValues. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
	BA ba;

	@Before
	public void setUp() throws Exception {
		new AppDriver();
		ba = new BA(org.robolectric.RuntimeEnvironment.getApplication(), null, null, AppDriver.PKG, AppDriver.PKG + ".global");
		// Process globals are initialised after the BA exists and before any sub reads or writes
		// the file.
		main.initializeProcessGlobals();
	}

	@Test
	public void savedSettingsComeBack() throws Exception {
		global._readvalues(ba);
		global._court = 3;
		global._judge = 5;
		global._masterdevice = "127.0.0.1";
		global._masterport = 9000;
		global._acclow = 2;
		global._vibrate = false;
		global._forcedssid = "Court 3";
		global._savevalues(ba);
		// Resetting the fields to their defaults proves the following values come from the file,
		// not from memory.
		global._process_globals();
		global._readvalues(ba);
		assertEquals(3, global._court);
		assertEquals(5, global._judge);
		assertEquals("127.0.0.1", global._masterdevice);
		assertEquals(9000, global._masterport);
		assertEquals(2.0, global._acclow, 0);
		assertFalse(global._vibrate);
		assertEquals("Court 3", global._forcedssid);
	}

	@Test
	public void missingFileIsWrittenWithDefaults() throws Exception {
		global._forcedssid = "old";
		global._readvalues(ba);
		// A read with no file present creates it.
		assertTrue(Common.File.Exists(Common.File.getDirInternal(), "PoomsaeScorev3.ini"));
		global._process_globals();
		global._readvalues(ba);
		assertEquals("192.168.1.1", global._masterdevice);
		assertEquals(8088, global._communicationport);
		assertEquals(40.0, global._accuracypointsinit, 0);
		assertEquals(128, global._brightness);
		assertEquals(255, global._brightnessmax);
		assertTrue(global._vibrate);
		assertEquals("", global._forcedssid);
	}

	@Test
	public void numbersTruncateUnknownKeysAreSkippedAndBadNumberStopsReading() throws Exception {
		Map m = new Map();
		m.Initialize();
		m.Put("Court", "2.7");
		m.Put("Colour", "blue");
		m.Put("Judge", "4");
		m.Put("MasterPort", "eighty");
		m.Put("CommunicationPort", "9100");
		// WriteMap writes the map as a settings file in place of SaveValues, so arbitrary text can
		// be stored.
		Common.File.WriteMap(Common.File.getDirInternal(), "PoomsaeScorev3.ini", m);
		global._readvalues(ba);
		// "2.7" is truncated to 2, and the unknown key "Colour" is skipped without stopping the
		// read.
		assertEquals(2, global._court);
		assertEquals(4, global._judge);
		assertEquals(0, global._masterport);
		// 9100 is never taken: reading stops at the bad "eighty", and both ports end at 0.
		assertEquals(0, global._communicationport);
	}
}
