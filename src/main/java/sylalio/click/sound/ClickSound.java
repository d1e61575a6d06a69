package sylalio.click.sound;

import android.content.Context;
import android.media.AudioManager;

import anywheresoftware.b4a.BA;

/**
 * This class uses the Android AudioManager to play any of the available 
 * interface click sounds.
 * 
 * keyclickFx - is the sound you hear when you type an alphanumeric character.
 * 
 * spacebarFx - is the sound you hear when you type the Spacebar.
 * 
 * returnFx - is the sound you hear when you type the Enter key.
 * 
 * standardFx - is the standard key press sound.
 * 
 * deleteFx - is the sound you hear when you type the Delete key.
 * 
 * navUpFx - is the sound you hear when you navigate up with an app.
 * 
 * navDownFx - is the sound you hear when you navigate down with an app.
 * 
 * navLeftFx - is the sound you hear when you navigate left with an app.
 * 
 * navRightFx  - is the sound you hear when you navigate right with an app.
 * 
 * Each command plays its sound effect at the given volume and returns
 * the current volume of the system stream.
 */
@BA.Author("Jordan Vale")
@BA.ShortName("esClickSound")
@BA.Version(1.0f)
public class ClickSound {
	
	/**
	 * ***************************
	 * Declare the basic BA object
	 * ***************************
	 */
	private BA es_ba;
	
	/**
	 * ***********************
	 * Initialize the BA class
	 * ***********************
	 */
	public void Initialize (BA ba) {
		es_ba = ba;
	}
	
	/**
	 * Stream whose volume is returned by each command.
	 */
	private final int AUDIO_STREAM_TYPE = AudioManager.STREAM_SYSTEM;

	/**************************************************
	 * ***************public commands****************
	 * ************************************************
	 */
	/**
	 * ***********keyclickFx Sub and comments*********************  
	 * 
	 * keyclickFx - plays the key click sound at the given volume.
	 * 
	 * Returns the system stream volume.
	 */ 
	public int keyclickFx(float rate){
		int keyclicker;
		// A new AudioManager lookup is done on every call; Initialize must have been called first
		// or es_ba is null and this throws.
		AudioManager ks = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		keyclicker = ks.getStreamVolume(AUDIO_STREAM_TYPE);
		// The rate is the effect volume, usually from 0.0 to 1.0; the system may skip the effect
		// when sound effects are turned off in settings.
		ks.playSoundEffect(AudioManager.FX_KEY_CLICK, rate);
		return keyclicker; 
	}
	/**
	 * **********end keyclickFx ********************************************************
	 */
	
	/**
	 * *********** spacebarFx Sub and comments ***************************************
	 * 
	 * spacebarFx - plays the spacebar keyboard sound at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int spacebarFx(float rate){
		int spaceBar;
		// Same steps as keyclickFx: read the volume, play the effect, return the read volume.
		AudioManager sb = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		spaceBar = sb.getStreamVolume(AUDIO_STREAM_TYPE);
		sb.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR, rate);
		return spaceBar;
	}
	/**
	 * **************end spacebarFx ***************************************************
	 */
	
	/**
	 * *********** returnFx Sub and comments ******************************************
	 * 
	 * returnFx - plays the return key sound effect at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int returnFx(float rate){
		int returnVol;
		// Same steps as keyclickFx with the return key effect.
		AudioManager rs = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		returnVol = rs.getStreamVolume(AUDIO_STREAM_TYPE);
		rs.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN, rate);
		return returnVol;
	}
	/**
	 * ****************end returnFx ************************************************
	 */
	
	/**
	 * **************standardFx Sub and comments**************************************
	 * 
	 * standardFx - plays the standard key press sound at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int standardFx(float rate){
		int standard;
		// Same steps as keyclickFx with the standard key effect.
		AudioManager ss = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		standard = ss.getStreamVolume(AUDIO_STREAM_TYPE);
		ss.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, rate);
		return standard;
	}
	/**
	 * ******************end standardFx ***********************************************
	 */
	
	/**
	 * **********************deleteFx Sub and comments *******************************
	 * 
	 * deleteFx - plays the delete key sound at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int deleteFx(float rate){
		int deleteVol;
		// Same steps as keyclickFx with the delete key effect.
		AudioManager ds = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		deleteVol = ds.getStreamVolume(AUDIO_STREAM_TYPE);
		ds.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, rate);
		return deleteVol;
	}
	/**
	 * ************************end deleteFX**********************************************
	 */
	
	/**
	 * *****************Navigation Effects and Comments**********************************
	 * 
	 * navUpFx - plays the navigation up effect at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int navUpFx(float rate){
		int navUp;
		// Navigation effects follow the same order: volume is read before the sound is played.
		AudioManager up = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		navUp = up.getStreamVolume(AUDIO_STREAM_TYPE);
		up.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP, rate);
		return navUp;
	}
	
	/**
	 * navDownFx - plays the navigation down effect at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int navDownFx(float rate){
		int navDown;
		// Same steps as navUpFx with the down effect.
		AudioManager down = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		navDown = down.getStreamVolume(AUDIO_STREAM_TYPE);
		down.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_DOWN, rate);
		return navDown;
	}
	
	/**
	 * navLeftFx - plays the navigation left effect at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int navLeftFx(float rate){
		int navLeft;
		// Same steps as navUpFx with the left effect.
		AudioManager left = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		navLeft = left.getStreamVolume(AUDIO_STREAM_TYPE);
		left.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_LEFT, rate);
		return navLeft;
	}
	
	/**
	 * navRightFx - plays the navigation right effect at the given volume.
	 * 
	 * Returns the system stream volume.
	 */
	public int navRightFx(float rate){
		int navRight;
		// Same steps as navUpFx with the right effect.
		AudioManager right = (AudioManager) es_ba.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		navRight = right.getStreamVolume(AUDIO_STREAM_TYPE);
		right.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT, rate);
		return navRight;
	}
	
	/**
	 * ********************end Navigation********************************************
	 */
}
