package flm.b4a.brightness;

import android.provider.Settings;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

/**
 * Helper library for getting/setting the screen brightness AND the brightness of the current window.
 *
 * Warning : must have a permission, set it in B4A :
 * "WRITE_SETTINGS" (android.permission.WRITE_SETTINGS)
 *
 */
@BA.Version(1.00f)
@BA.ShortName("Brightness")
@BA.Author("Alex Marlowe")
public class Brightness {

    /**
     constant : Brightness screen mode : MANUAL (see SetScreenBrightnessMode)
     */
    public static final int MODE_MANUAL = 0;
    /**
     constant : Brightness screen mode : AUTOMATIC (see SetScreenBrightnessMode)
     */
    public static final int MODE_AUTOMATIC = 1;

    // Global screen settings

    /**
     function : get the screen brightness mode

     @return int : MODE_MANUAL or MODE_AUTOMATIC
     @throws android.provider.Settings.SettingNotFoundException
     */
    public static int GetScreenBrightnessMode() throws Settings.SettingNotFoundException {
        // Throws SettingNotFoundException when the system has no value stored for the mode.
        return Settings.System.getInt(
                BA.applicationContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    /**
     sub : set the screen brightness mode

     @param newMode MODE_MANUAL or MODE_AUTOMATIC
     */
    public static void SetScreenBrightnessMode(int newMode) {
        // Writing a system setting needs the WRITE_SETTINGS permission; without it putInt fails.
        Settings.System.putInt(
                BA.applicationContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, newMode);
    }

    /**
     function : get the screen brightness

     @return int between 0 (min) and 255 (max)
     @throws android.provider.Settings.SettingNotFoundException
     */
    public static int GetScreenBrightness() throws Settings.SettingNotFoundException {
        // Value read is the global setting, which may differ from the current window brightness
        // set by SetWindowBrightness.
        return Settings.System.getInt(
                BA.applicationContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS);
    }

    /**
     sub : set the screen brightness

     @param newLevel between 0 (min) and 255 (max)
     */
    public static void SetScreenBrightness(int newLevel) {
        // Values outside 0 to 255 are passed through unchanged; no range check is done here.
        Settings.System.putInt(
                BA.applicationContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, newLevel);
    }

    //-----------------

    /**
     function : get the window brightness level

     @param ba cannot be static or shared (for example not ba.sharedProcessBA or an Activity module)
     @return float between 0 (min) and 1 (max) or -1 for default brightness
     */
    public static float GetWindowBrightness(BA ba) {
        // Reads through the activity held by the shared process BA, so an activity must currently
        // be attached or this fails.
        return ba.sharedProcessBA.activityBA.get().activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     sub : set the window brightness level

     @param ba cannot be static or shared (for example not ba.sharedProcessBA or an Activity module)
     @param brightness between 0 (min) and 1 (max) or -1 for default brightness
     */
    public static void SetWindowBrightness(BA ba, float brightness) {
        // Attributes come from the shared process activity but are written to ba.activity, so both
        // must refer to the same window for the change to show.
        WindowManager.LayoutParams lp = ba.sharedProcessBA.activityBA.get().activity.getWindow().getAttributes();
        // For example 0.5 sets half brightness for this window only, and -1 returns it to the
        // system value.
        lp.screenBrightness = brightness;
        ba.activity.getWindow().setAttributes(lp);
    }

}
