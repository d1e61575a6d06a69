/*
 * Checks three pieces the app relies on, each under Robolectric's Android. The judgescoring and
 * errorlog layout scripts must rescale view margins, sizes and text size in the same way for a
 * 1280 by 800 layout. The Brightness library must write and read the system brightness settings
 * and the window brightness of a running scoreentry screen. ClickSound must play each of nine
 * sound effects at the volume it is given and return the system stream volume; only the brightness
 * test launches the app through AppDriver, which tearDown then shuts down.
 */
package garnotor.poomsae.score.v3;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import flm.b4a.brightness.Brightness;

import garnotor.poomsae.score.v3.designerscripts.LS_errorlog;
import garnotor.poomsae.score.v3.designerscripts.LS_judgescoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import sylalio.click.sound.ClickSound;

/** The layout scripts' scaling, and the Brightness and ClickSound libraries of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Set only by the test that launches the app; JUnit makes a new instance per test, so in the
	 * other tests it stays null and tearDown skips shutdown.
	 */
	AppDriver d;

	@After
	public void tearDown() {
		if (d != null)
			d.shutdown();
	}

	/**
	 * Puts v into parent at a known pixel position and size through FrameLayout margins, so the
	 * layout scripts start from LayoutParams that the assertions later read back.
	 */
	static View placed(View v, FrameLayout parent, int left, int top, int w, int h) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		lp.leftMargin = left;
		lp.topMargin = top;
		parent.addView(v, lp);
		return v;
	}

	@Test
	public void layoutScriptsScalePositionSizeAndTextFromTheScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		BA ba = new BA(app, null, null, AppDriver.PKG, AppDriver.PKG + ".main");
		// Runs the same fixture through both scripts, 0 for judgescoring and 1 for errorlog. A
		// fresh parent and fresh views on each pass keep the first script's scaling from feeding
		// into the second.
		for (int script = 0; script < 2; script++) {
			FrameLayout parent = new FrameLayout(app);
			TextView label = (TextView) placed(new TextView(app), parent, 10, 20, 100, 50);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
			View image = placed(new ImageView(app), parent, 30, 40, 60, 60);
			Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
			views.put("label", new ViewWrapperAndAnchor(label));
			views.put("image", new ViewWrapperAndAnchor(image));
			// Both scripts get empty LayoutValues and maps with size 1280 by 800 and scale 1, and
			// the assertions below expect identical results from each.
			if (script == 0)
				LS_judgescoring.LS_general(ba, parent, new LayoutValues(), new HashMap<>(), views, 1280, 800, 1f);
			else
				LS_errorlog.LS_general(ba, parent, new LayoutValues(), new HashMap<>(), views, 1280, 800, 1f);
			FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) label.getLayoutParams();
			// The expected values equal each input multiplied by roughly 1.532 and rounded: left
			// 10 gives 15.32, so 15; top 20 gives 30.64, so 31; width 100 gives 153; height 50
			// gives 76.6, so 77.
			assertArrayEquals(new int[] {15, 31, 153, 77}, new int[] {l.leftMargin, l.topMargin, l.width, l.height});
			// The text size uses the same factor without rounding: 20 px becomes 30.64.
			assertEquals(30.64f, label.getTextSize(), 0.01f);
			FrameLayout.LayoutParams i = (FrameLayout.LayoutParams) image.getLayoutParams();
			// The image shows that the factor is shared: 30 and 40 become 46 and 61, and 60
			// becomes 91.92, rounded to 92.
			assertArrayEquals(new int[] {46, 61, 92, 92}, new int[] {i.leftMargin, i.topMargin, i.width, i.height});
		}
	}

	@Test
	public void brightnessModeLevelAndWindow() throws Exception {
		d = new AppDriver();
		// No master server is started here; this test only needs the launched scoreentry screen
		// for its content resolver, window and activityBA.
		d.pointMasterAt(AppDriver.freePort(), AppDriver.freePort());
		d.launch();
		scoreentry s = d.current(scoreentry.class);
		Brightness.SetScreenBrightnessMode(Brightness.MODE_AUTOMATIC);
		// Each setter is checked twice, once directly in Settings.System and once through the
		// library's own getter.
		assertEquals(Brightness.MODE_AUTOMATIC, Settings.System.getInt(s.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(Brightness.MODE_AUTOMATIC, Brightness.GetScreenBrightnessMode());
		Brightness.SetScreenBrightness(77);
		assertEquals(77, Settings.System.getInt(s.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(77, Brightness.GetScreenBrightness());
		// Window brightness is held in the activity's window attributes rather than in system
		// settings, which is why the call needs the screen's activityBA.
		Brightness.SetWindowBrightness(s.activityBA, 0.5f);
		assertEquals(0.5f, s.getWindow().getAttributes().screenBrightness, 0);
		assertEquals(0.5f, Brightness.GetWindowBrightness(s.activityBA), 0);
	}

	/**
	 * Robolectric shadow that replaces AudioManager.playSoundEffect during the ClickSound test and
	 * records each call as effect@volume in the shared static list.
	 */
	@Implements(AudioManager.class)
	public static class RecordingAudio extends ShadowAudioManager {
		/**
		 * Static because Robolectric creates the shadow instance, so the test cannot hold a
		 * reference to it and reads the list instead.
		 */
		static final List<String> played = new ArrayList<>();

		@Implementation
		protected void playSoundEffect(int effect, float volume) {
			played.add(effect + "@" + volume);
		}
	}

	@Test
	@Config(shadows = RecordingAudio.class)
	public void clickSoundPlaysEachEffectAndReturnsTheSystemVolume() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The music and system streams get different volumes, 9 and 4. The expected array of nine
		// 4s therefore shows that each effect method returns the system stream's volume.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		am.setStreamVolume(AudioManager.STREAM_SYSTEM, 4, 0);
		ClickSound c = new ClickSound();
		c.Initialize(new BA(app, null, null, AppDriver.PKG, AppDriver.PKG + ".main"));
		// Cleared after Initialize so that only the nine effect calls below are compared.
		RecordingAudio.played.clear();
		int[] volumes = {c.keyclickFx(0.7f), c.spacebarFx(0.7f), c.returnFx(0.7f), c.standardFx(0.7f), c.deleteFx(0.7f),
				c.navUpFx(0.7f), c.navDownFx(0.7f), c.navLeftFx(0.7f), c.navRightFx(0.7f)};
		assertArrayEquals(new int[] {4, 4, 4, 4, 4, 4, 4, 4, 4}, volumes);
		// List equality also checks order: the effects must arrive in call order, each carrying
		// the 0.7 volume passed in.
		assertEquals(List.of(AudioManager.FX_KEY_CLICK + "@0.7", AudioManager.FX_KEYPRESS_SPACEBAR + "@0.7",
				AudioManager.FX_KEYPRESS_RETURN + "@0.7", AudioManager.FX_KEYPRESS_STANDARD + "@0.7",
				AudioManager.FX_KEYPRESS_DELETE + "@0.7", AudioManager.FX_FOCUS_NAVIGATION_UP + "@0.7",
				AudioManager.FX_FOCUS_NAVIGATION_DOWN + "@0.7", AudioManager.FX_FOCUS_NAVIGATION_LEFT + "@0.7",
				AudioManager.FX_FOCUS_NAVIGATION_RIGHT + "@0.7"), RecordingAudio.played);
	}
}
