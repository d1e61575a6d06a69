package garnotor.poomsae.score.v3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
	AppDriver d;
	@After public void down() { if (d != null) d.shutdown(); }

	void shot(int type) throws Exception {
		d = new AppDriver();
		d.pointMasterAt(AppDriver.freePort(), AppDriver.freePort());
		anywheresoftware.b4a.BA ba = new anywheresoftware.b4a.BA(d.app, null, null, AppDriver.PKG, AppDriver.PKG + ".global");
		global._displaytype = type;
		global._savevalues(ba);
		d.launch();
		scoreentry._process_message("sideaside");
		d.pump();
		d.advance(500);
		scoreentrysideaside a = d.current(scoreentrysideaside.class);
		scoreentrysideaside._process_message("competitorname Kim Min-ji\r\ncompetitornamered Lee Seo-yeon\r\ncompetitorteam Korea\r\ncompetitorteamred Spain\r\ncompetitorcountrycode KOR\r\ncompetitorcountrycodered ESP\r\nsetcategory Seniors F\r\nsetpoomsae Koryo");
		d.advance(1200);
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/shots5/side" + type + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
		System.out.println("DT" + type + " " + v.getWidth() + "x" + v.getHeight() + " title " + a.getTitle());
	}
	@Test public void s0() throws Exception { shot(0); }
	@Test public void s1() throws Exception { shot(1); }
}
