package garnotor.poomsae.score.v3;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;

import com.sun.net.httpserver.HttpServer;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Launch, the tablet web server, registration with the master and SendData, over real HTTP on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {
	AppDriver d;
	HttpServer master;
	/**
	 * Volatile because the master's handler thread reads it while the test thread replaces it.
	 */
	volatile String answer;
	/**
	 * The handler thread appends while the test thread streams over the list, so a copy-on-write
	 * list avoids concurrent-modification failures.
	 */
	final List<String> got = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		d = new AppDriver();
	}

	@After
	public void tearDown() {
		d.shutdown();
		if (master != null)
			master.stop(0);
	}

	int master(String registerAnswer) throws Exception {
		answer = registerAnswer;
		// Port 0 lets the system choose a free port; the port actually bound is returned at the
		// end.
		master = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		master.createContext("/", x -> {
			got.add(x.getRequestURI().getPath() + "?" + URLDecoder.decode(x.getRequestURI().getRawQuery(), UTF_8));
			// Only the registration path gets the configurable reply; commands and other paths
			// always get "OK".
			byte[] b = (x.getRequestURI().getPath().equals("/RegisterTablet") ? answer : "OK").getBytes(UTF_8);
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		master.start();
		return master.getAddress().getPort();
	}

	static String http(String method, int port, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/plain");
			c.getOutputStream().write(body.getBytes(UTF_8));
		}
		int code = c.getResponseCode();
		// HttpURLConnection throws from getInputStream on 4xx and 5xx, so those bodies are read
		// from the error stream; the result is "code body", for example "404 ...".
		return code + " " + new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), UTF_8);
	}

	static String connected() {
		return scoreentry.mostCurrent._lblconnected.getText();
	}

	@Test
	public void launchOpensScoringScreenWithServerUpAndNoServerWhenNothingListens() throws Exception {
		int tp = AppDriver.freePort();
		// The master port is a fresh free port with nothing listening, so registration is expected
		// to fail with a refused connection.
		d.pointMasterAt(AppDriver.freePort(), tp);
		d.launch();
		assertNotNull(d.current(scoreentry.class));
		assertTrue(d.services.keySet().containsAll(List.of(AppDriver.PKG + ".starter", AppDriver.PKG + ".pe",
				AppDriver.PKG + ".wifiquality", AppDriver.PKG + ".tpwebserver")));
		assertEquals("Court 1 / Judge 1", scoreentry.mostCurrent._lbljudge.getText());
		assertEquals("200 {\"success\":true,\"status\":\"running\"}", http("GET", tp, "/health", null));
		assertTrue(d.await(() -> tpwebserver._lastregistrationerror.contains("refused"), 5000));
		assertFalse(tpwebserver._tabletregistered);
		assertEquals("NO SERVER", connected());
	}

	@Test
	public void registrationFollowsTheMasterAndScoresReachIt() throws Exception {
		int mp = master("{\"success\":true,\"serverName\":\"Ring A\"}"), tp = AppDriver.freePort();
		d.pointMasterAt(mp, tp);
		// Court and judge are saved before launch so that the registration query carries
		// court=3&judge=5.
		global._court = 3;
		global._judge = 5;
		global._savevalues(new BA(d.app, null, null, AppDriver.PKG, AppDriver.PKG + ".global"));
		d.launch();
		assertTrue(d.await(() -> "SERVER OK".equals(connected()), 5000));
		assertTrue(tpwebserver._tabletregistered);
		assertEquals("Ring A", global._servername);
		assertTrue(got.stream().anyMatch(u -> u.startsWith("/RegisterTablet?court=3&judge=5&communicationport=" + tp + "&battery=80&")));
		// After d.advance(10_000), the three commands are expected at the master, each ending in a
		// carriage return.
		d.advance(10_000);
		assertTrue(d.await(() -> got.contains("/command?court=3&judge=5&command=GetdetailsElimination\r")
				&& got.contains("/command?court=3&judge=5&command=Acc 40\r")
				&& got.contains("/command?court=3&judge=5&command=Pres 60\r"), 5000));
		// Switching the reply to a failure makes the next registration clear the registered flag
		// and the server name and keep the master's error text.
		answer = "{\"success\":false,\"error\":\"Court closed\"}";
		d.advance(10_000);
		assertTrue(d.await(() -> "NO SERVER".equals(connected()), 5000));
		assertFalse(tpwebserver._tabletregistered);
		assertEquals("Court closed", tpwebserver._lastregistrationerror);
		assertEquals("", global._servername);
	}

	@Test
	public void webServerAnswersAndHandsCommandPackagesToTheScreenInOrder() throws Exception {
		int tp = AppDriver.freePort(), np = AppDriver.freePort();
		d.pointMasterAt(AppDriver.freePort(), tp);
		d.launch();
		assertEquals("200 {\"success\":true,\"status\":\"running\"}", http("GET", tp, "/", null));
		assertEquals("200 {\"success\":true}", http("OPTIONS", tp, "/command", null));
		assertTrue(http("GET", tp, "/score", null).startsWith("404 "));
		assertEquals("200 {\"success\":true,\"accepted\":true}",
				http("POST", tp, "/command", "competitorname Kim\u001ecompetitorname Lee"));
		// The same separator arrives URL-encoded as %1E in a GET query, and %C3%A4 is the UTF-8
		// encoding of ä.
		http("GET", tp, "/command?command=setcategory%20Seniors%1Ecompetitorname%20P%C3%A4rk", null);
		d.advance(100);
		assertEquals("P\u00e4rk", scoreentry.mostCurrent._lblcompetitorname.getText());
		assertEquals("Seniors", scoreentry.mostCurrent._lblcategory.getText());
		assertEquals(List.of("competitorname Kim", "competitorname Lee", "setcategory Seniors", "competitorname P\u00e4rk"),
				ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).filter(m -> m.startsWith("ScoreEntry: Processing message: "))
						.map(m -> m.substring(32)).collect(Collectors.toList()));
		global._masterdevice = "127.0.0.2";
		assertTrue(http("POST", tp, "/command", "competitorname Eve").startsWith("403 "));
		d.advance(100);
		assertEquals("P\u00e4rk", scoreentry.mostCurrent._lblcompetitorname.getText());
		// After the port change, the server is expected to answer on the new port and refuse
		// connections on the old one.
		tpwebserver._changeport(np);
		assertEquals("200 {\"success\":true,\"status\":\"running\"}", http("GET", np, "/health", null));
		assertThrows(ConnectException.class, () -> http("GET", tp, "/health", null));
	}
}
