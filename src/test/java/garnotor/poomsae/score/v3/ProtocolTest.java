/*
 * Round-trips tpmessage objects through tpprotocol. A fully filled message must come back
 * unchanged from bytes, and JSON holding only Court must fill the other fields with defaults.
 * Clone and ToString are compared on the same sample.
 */
package garnotor.poomsae.score.v3;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** tpmessage through tpprotocol: JSON bytes both ways, defaults, Clone, ToString. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	BA ba;
	tpprotocol p = new tpprotocol();

	@Before
	public void setUp() throws Exception {
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, AppDriver.PKG, AppDriver.PKG + ".main");
		p._initialize(ba);
	}

	/**
	 * The sample has a sequence above the int range and a command with an accented character, a
	 * quote and a carriage return, so the round trip must keep 64-bit numbers and this text
	 * intact.
	 */
	tpmessage message() throws Exception {
		tpmessage m = new tpmessage();
		m._initialize(ba);
		m._protocol = 2;
		m._court = 3;
		m._judge = 4;
		m._sequence = 5_000_000_000L;
		m._timestamp = 1_765_000_000_123L;
		m._command = "Acc 37 \u00e9\"\r";
		return m;
	}

	@Test
	public void messageGoesToBytesAndBackWithEveryField() throws Exception {
		tpmessage back = p._bytestomessage(p._messagetobytes(message()));
		assertEquals(2, back._protocol);
		assertEquals(3, back._court);
		assertEquals(4, back._judge);
		assertEquals(5_000_000_000L, back._sequence);
		assertEquals(1_765_000_000_123L, back._timestamp);
		assertEquals("Acc 37 \u00e9\"\r", back._command);
	}

	@Test
	public void missingKeysTakeDefaultsAndCloneCopiesAndToStringLeavesOutTime() throws Exception {
		// Only Court is given, so protocol defaults to 1, timestamp to 0 and command to empty.
		// ToString leaves out the timestamp that Clone keeps.
		tpmessage d = p._jsontomessage("{\"Court\":7}");
		assertEquals(1, d._protocol);
		assertEquals(7, d._court);
		assertEquals(0, d._timestamp);
		assertEquals("", d._command);
		tpmessage c = message()._clone();
		assertEquals(1_765_000_000_123L, c._timestamp);
		assertEquals(message()._tostring(), c._tostring());
		assertEquals("Protocol=2, Court=3, Judge=4, Sequence=5000000000, Command=Acc 37 \u00e9\"\r", c._tostring());
	}
}
