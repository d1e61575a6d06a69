package garnotor.poomsae.score.v3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host. Points MasterDevice at 127.0.0.1 through the
 * settings, launches main, runs what the app starts for app.seconds in real time and prints the
 * app's log. Run: mvn -q test -Dtest=AppHost -Dapp.seconds=120 -Dmaster.port=8089
 * (-Dtablet.port=8088 sets the tablet's CommunicationPort, -Dapp.screenshot=FILE.png saves the
 * screen at the end).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	@Test
	public void run() throws Exception {
		// Sends the app's Log output to stdout, so it appears in the Maven output.
		ShadowLog.stream = System.out;
		AppDriver d = new AppDriver();
		d.pointMasterAt(Integer.getInteger("master.port", 8089), Integer.getInteger("tablet.port", 8088));
		d.launch();
		// Runs 60 s when app.seconds is not given.
		d.runFor(Integer.getInteger("app.seconds", 60) * 1000L);
		String shot = System.getProperty("app.screenshot");
		if (shot != null) {
			// Draws the newest activity's window. NATIVE graphics mode is what gives real pixels
			// in the PNG.
			View v = d.activities.get(d.activities.size() - 1).get().getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(b));
			try (FileOutputStream out = new FileOutputStream(shot)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		d.shutdown();
	}
}
