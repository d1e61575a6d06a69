/*
 * Runs a tablet screen on which one judge scores two competitors, blue and red, side by side:
 * accuracy buttons take deductions off each side, correction buttons put the newest deduction
 * back, and labels show accuracy and presentation scores in tenths of a point. Android lifecycle
 * callbacks drive a B4A runtime object that raises named events (activity_create, activity_resume,
 * clicks, timer ticks) into the static underscore methods below. Scores, last-sent values,
 * deduction stacks and timers live in static fields, so they survive a recreated activity. Text
 * commands from a master device arrive through _process_message and change scores, modes and
 * labels, while _update_score redraws the labels and _senddata reports changed scores back over
 * HTTP.
 */
package garnotor.poomsae.score.v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state is shared by every instance, and the static event methods reach views only through
 * mostCurrent, so they rely on an instance having been created and laid out.
 */
public class scoreentrysideaside extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set, so a handler that runs while the screen is paused finds it
	 * null.
	 */
	public static scoreentrysideaside mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout; each onCreate resets it so the new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time argument and cleared after the first create, so
	 * later recreations in the same process report false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Remembers an instance that paused without finishing; the next onCreate finishes it so two
     * copies of this screen do not stay open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps the runtime marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists, looked up on the first key event so later events skip the
     * lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _pv = null;
public static boolean _standalone = false;
/**
 * Current scores in tenths of a point, so 39 is shown as 3.9. Accuracy drops as deductions are
 * taken; both kinds start from the initial values held in global.
 */
public static double _accscoreblue = 0;
public static double _presscoreblue = 0;
public static double _accscorered = 0;
public static double _presscorered = 0;
/**
 * Values last reported to the server. _update_score compares against them and sends only
 * differences; the set commands assign them together with the score so a value that came from the
 * server is not sent back.
 */
public static double _last_accscoreblue = 0;
public static double _last_presscoreblue = 0;
public static double _last_accscorered = 0;
public static double _last_presscorered = 0;
public static double _score = 0;
/**
 * Deduction stacks, one per side, sized 100 in _process_globals. Slot 0 stays unused: a deduction
 * raises the count first and then writes to the new index, so slots 1 to the count hold the
 * amounts to restore.
 */
public static double[] _accarrblue = null;
public static double[] _accarrred = null;
/**
 * Number of deductions on each stack; the correction buttons are meant to be enabled only while
 * the count is above zero.
 */
public static int _accbufferblue = 0;
public static int _accbufferred = 0;
/**
 * Deduction step sizes in tenths. When the stored settings hold zero, activity_create sets 1 and
 * 3, which the buttons show as 0.1 and 0.3.
 */
public static double _acclow = 0;
public static double _acchigh = 0;
public static double _preslow = 0;
public static double _preshigh = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _phonewake = null;
public static String _poomsae = "";
/**
 * Presses counted inside the timer5 window. The back key and the confirm button share this one
 * counter, so one press of each within the window already counts as two.
 */
public static int _exittries = 0;
/**
 * Timer2 ticks each second for the clock and status, timer3 returns brightness from the maximum to
 * the normal setting 20 seconds after its last restart, timer4 re-runs _update_score every 10
 * seconds, and timer5 closes the 3-second double-press window.
 */
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static anywheresoftware.b4a.objects.Timer _timer3 = null;
public static anywheresoftware.b4a.objects.Timer _timer4 = null;
public static anywheresoftware.b4a.objects.Timer _timer5 = null;
public static flm.b4a.brightness.Brightness _bn = null;
/**
 * Match list text taken from a "matches|" line just before the category list screen is started.
 */
public static String _matchlist = "";
/**
 * Kept across pauses so activity_resume can restore the blinking warning that
 * _registrationstatereceived last chose.
 */
public static boolean _warningflag = false;
/**
 * Flag bitmaps keyed by trimmed, upper-case country code, filled by _getflagbitmap; only
 * successful loads are stored.
 */
public static anywheresoftware.b4a.objects.collections.Map _flagcache = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracyblue1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracyblue2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracyred1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracyred2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncorrectblue = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncorrectred = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaccuracyblue = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpresentationblue = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaccuracyred = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpresentationred = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblconnected = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbattery = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgwifi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbattery = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpoomsae = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitornameblue = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorteamblue = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitornamered = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorteamred = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label21 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label22 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwifi = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j1_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j2_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j3_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j4_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j5_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j6_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j7_acc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j1_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j2_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j3_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j4_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j5_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j6_pres = null;
public anywheresoftware.b4a.objects.EditTextWrapper _j7_pres = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnreset = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable _gd1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltijd = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbljudge = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnconfirm = null;
public sylalio.click.sound.ClickSound _myclick = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgflagblue = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgflagred = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnresetscores = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpresscore = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwifistrength = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwifissid = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncategorylist = null;
/**
 * Blinks lblconnected with a 500 ms period while enabled; set up in activity_create and stopped in
 * activity_pause.
 */
public garnotor.poomsae.score.v3.labelblinker _warningblinker = null;
public garnotor.poomsae.score.v3.main _main = null;
public garnotor.poomsae.score.v3.global _global = null;
public garnotor.poomsae.score.v3.config _config = null;
public garnotor.poomsae.score.v3.pe _pe = null;
public garnotor.poomsae.score.v3.configscores _configscores = null;
public garnotor.poomsae.score.v3.license _license = null;
public garnotor.poomsae.score.v3.presentation _presentation = null;
public garnotor.poomsae.score.v3.freestyle _freestyle = null;
public garnotor.poomsae.score.v3.scale _scale = null;
public garnotor.poomsae.score.v3.freestyletech _freestyletech = null;
public garnotor.poomsae.score.v3.scoreentry _scoreentry = null;
public garnotor.poomsae.score.v3.presentationsideaside _presentationsideaside = null;
public garnotor.poomsae.score.v3.categorylist _categorylist = null;
public garnotor.poomsae.score.v3.cutoff _cutoff = null;
public garnotor.poomsae.score.v3.paraacc _paraacc = null;
public garnotor.poomsae.score.v3.parapres _parapres = null;
public garnotor.poomsae.score.v3.errorlogactivity _errorlogactivity = null;
public garnotor.poomsae.score.v3.starter _starter = null;
public garnotor.poomsae.score.v3.tpcolors _tpcolors = null;
public garnotor.poomsae.score.v3.tpdeviceservice _tpdeviceservice = null;
public garnotor.poomsae.score.v3.tperrorlog _tperrorlog = null;
public garnotor.poomsae.score.v3.tpui _tpui = null;
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;

	/**
	 * Builds the process-wide runtime object on the first creation, or finishes a leftover paused
	 * instance on later ones, then installs a fullscreen, title-less root layout. The runtime
	 * stays marked as paused and the shared activity runtime is cleared until WaitForLayout finds
	 * the layout measured and afterFirstLayout raises the create and resume events.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.scoreentrysideaside");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (scoreentrysideaside).");
				previous.finish();
			}
		}
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below; Android throws if a
		// feature is requested after content has been added.
		this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		// The layout wait is scheduled here, 5 ms later, only when the starter helper returns
		// true.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
			BA.handler.postDelayed(waitForLayout, 5);
	}
public static Class<?> getObject() {
		return scoreentrysideaside.class;
	}

		/**
		 * Gives registered hooks the first chance, then raises activity_keypress if that sub
		 * exists. On API 18 and later the back key is answered true at once and handled on a later
		 * turn of the message loop; other keys are handled inline and fall through to the default
		 * handling when the event returns false.
		 */
		@Override
		public boolean onKeyDown(final int keyCode, KeyEvent event) {
	    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
	    		return true;
	    	if (onKeySubExist == null)
	    		onKeySubExist = processBA.subExists("activity_keypress");
	    	if (onKeySubExist) {
	    		if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
	    			HandleKeyDelayed hk = new HandleKeyDelayed();
	    			hk.kc = keyCode;
	    			BA.handler.post(hk);
	    			return true;
	    		}
	    		else {
	    			if (new HandleKeyDelayed().runDirectly(keyCode))
	    				return true;
	    		}
	    	}
			return super.onKeyDown(keyCode, event);
		}
		/**
		 * Raises activity_keypress and turns its result into consumed or not. A null or true
		 * result consumes the key, a false result for the back key finishes the activity, and any
		 * other false result lets Android handle it. With _activity_keypress below, non-back keys
		 * return true and are consumed.
		 */
		private class HandleKeyDelayed implements Runnable {
			int kc;
			public void run() {
				runDirectly(kc);
			}
			public boolean runDirectly(int keyCode) {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true)
					return true;
				else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
			}
		}
		/**
		 * Same pattern for key release: hooks first, then activity_keyup if that sub exists, where
		 * a null or true result consumes the event.
		 */
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
	    		return true;
	    	if (onKeyUpSubExist == null)
	    		onKeyUpSubExist = processBA.subExists("activity_keyup");
	    	if (onKeyUpSubExist) {
	    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
	    		if (res == null || res == true)
	    				return true;
	    	}
			return super.onKeyUp(keyCode, event);
		}
		/**
		 * Stores the new intent so later getIntent calls see it, then passes it to hooks.
		 */
		@Override
		public void onNewIntent(Intent intent) {
	        super.onNewIntent(intent);
			this.setIntent(intent);
    		processBA.runHook("onnewintent", this, new Object[] {intent});
		}
    /**
     * Ignores pauses of an instance that was never laid out or is no longer current. Otherwise it
     * dismisses an open message box, raises activity_pause with whether the activity is finishing
     * and, unless dontPause is set, marks the runtime paused and clears mostCurrent. An instance
     * that is not finishing is kept in previousOne so a new instance can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
		if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (scoreentrysideaside) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (scoreentrysideaside) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Drops the leftover reference so a later onCreate has nothing to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Posts the resume event instead of raising it inline, so it runs after the current lifecycle
     * call returns. During first creation activityBA is still null, and afterFirstLayout raises
     * the resume event itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and drops the resume if another instance, or none, became current
     * before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (scoreentrysideaside) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Forwards results so runtime code that started an activity for a result receives it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals and creates new wrappers for the view
	 * fields; afterFirstLayout calls it before activity_create so that method finds the fields
	 * set.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    /**
     * Raises one activity_permissionresult event per requested permission, pairing its name with
     * whether the result equals 0, the value of PackageManager.PERMISSION_GRANTED.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] param =new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, param);
        }
            
    }
	/**
	 * Collects menu items before the options menu is built; the list is created on the first item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button through reflection when an activity_actionbarhomeclick
	 * sub exists, then lets hooks take over. Without added items it returns false so no menu
	 * shows. Each item gets its icon, is placed on the action bar with value 1
	 * (SHOW_AS_ACTION_IF_ROOM) when requested, and raises its lower-cased event name plus _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick and is consumed; other items go to the
  * default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Only forwards the lifecycle call to hooks, as onStop below does.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Raises activity_windowfocuschanged with the new focus state when that sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu tap into the item's event, passing the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Polls every 5 ms until the root layout has a width, then fixes its layout parameters to the
     * measured size and runs afterFirstLayout once. It stops when layout has already finished or
     * no instance is current.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Creates the activity runtime and the activity wrapper, resets view id numbering, runs
     * shell-mode setup when active, then initializes process and activity globals before raising
     * activity_create and activity_resume. The second mostCurrent check skips the resume when this
     * instance is no longer current after activity_create.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.scoreentrysideaside");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.scoreentrysideaside", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (scoreentrysideaside) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (scoreentrysideaside) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt so items added during activity_create
        // appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Calls initializeProcessGlobals on the app's main class by reflection; any failure, such as a
	 * missing class or method, is rethrown unchecked and stops creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
/**
 * Loads the layout chosen by the display type, where 0 loads the normal layout, 1 the one titled
 * as reversed red and blue, and any other value loads none. It then reads settings, starts timers,
 * applies default step sizes, restores the correction buttons from the surviving stacks and fills
 * the score labels.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
if (mostCurrent._global._displaytype==0) { 
mostCurrent._activity.LoadLayout("ScoreEntrySideASide",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Poomsae Score Entry"));
 }else if(mostCurrent._global._displaytype==1) { 
mostCurrent._activity.LoadLayout("ScoreEntrySideASide_reverse",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Poomsae Score Entry (Reverse Red/Blue)"));
 };
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Poomsae Score Entry"));
// The blinker is bound to the lblconnected view; _registrationstatereceived later turns it on or
// off.
mostCurrent._warningblinker._initialize(mostCurrent.activityBA,scoreentrysideaside.getObject(),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._lblconnected.getObject()))),(long) (500));
// Scaling runs after LoadLayout so the views it loaded are included.
mostCurrent._scale._scaleall(mostCurrent.activityBA,mostCurrent._activity,anywheresoftware.b4a.keywords.Common.True);
// Settings are read before the court, judge and step sizes are copied from global below.
mostCurrent._global._readvalues(mostCurrent.activityBA);
mostCurrent._myclick.Initialize(processBA);
_flagcache.Initialize();
// Timer2 and timer3 start now; timer4 starts at the end of this method and timer5 only on a first
// press of back or confirm.
_timer2.Initialize(processBA,"Timer2",(long) (1000));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer3.Initialize(processBA,"Timer3",(long) (20000));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer4.Initialize(processBA,"Timer4",(long) (10000));
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer5.Initialize(processBA,"Timer5",(long) (3000));
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbljudge.setText(BA.ObjectToCharSequence("Court "+BA.NumberToString(mostCurrent._global._court)+" / Judge "+BA.NumberToString(mostCurrent._global._judge)));
_showtime();
_acclow = mostCurrent._global._acclow;
_acchigh = mostCurrent._global._acchigh;
_preslow = mostCurrent._global._preslow;
_preshigh = mostCurrent._global._preshigh;
// A value of zero means no setting was stored yet, so fall back to the defaults
if (_acclow==0) { 
// Each default is saved as soon as it is set, so the next start reads a nonzero value.
mostCurrent._global._acclow = (double) (1);
_acclow = mostCurrent._global._acclow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if (_acchigh==0) { 
mostCurrent._global._acchigh = (double) (3);
_acchigh = mostCurrent._global._acchigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if (_preslow==0) { 
mostCurrent._global._preslow = (double) (1);
_preslow = mostCurrent._global._preslow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if (_preshigh==0) { 
mostCurrent._global._preshigh = (double) (3);
_preshigh = mostCurrent._global._preshigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
// Stacks are static and survive a recreated screen, so the correction buttons follow the remaining
// counts instead of starting disabled.
if (_accbufferblue>0) { 
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
if (_accbufferred>0) { 
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("<Poomsae unknown>"));
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(""));
{
// Walks every view in the layout and sets SANS_SERIF on each TextView, which also covers buttons
// and edit fields since those classes extend TextView.
final anywheresoftware.b4a.BA.IterableList group139 = mostCurrent._activity.GetAllViewsRecursive();
final int groupLen139 = group139.getSize()
;int index139 = 0;
;
for (; index139 < groupLen139;index139++){
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)group139.Get(index139)));
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject())));
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF);
 };
 }
};
// These labels are raised above views that overlap them in the layout.
mostCurrent._label4.BringToFront();
mostCurrent._label5.BringToFront();
mostCurrent._label21.BringToFront();
mostCurrent._label22.BringToFront();
// Captions of the four deduction buttons are drawn from the step sizes set above.
_setscores();
// On the app's first start both sides begin at the configured initial values; a later creation
// keeps the static scores, so a recreated screen shows the same numbers. activity_resume clears
// the flag.
if (mostCurrent._main._firststart==anywheresoftware.b4a.keywords.Common.True) { 
_accscoreblue = mostCurrent._global._accuracypointsinit;
_presscoreblue = mostCurrent._global._presentationpointsinit;
_accscorered = mostCurrent._global._accuracypointsinit;
_presscorered = mostCurrent._global._presentationpointsinit;
_update_score();
 }else {
_update_score();
 };
// Deduction controls start visible; a freestyle or para command hides them again.
mostCurrent._btncorrectblue.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyblue1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyblue2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncorrectred.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyred1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyred2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.True);
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Back key handling in two steps: the first press starts timer5, counts 1, shows a hint and is
 * consumed; a second press before timer5 fires stops the timer, resets the count, opens the main
 * screen and finishes this one. If timer5 fires first the count returns to 0 and the next press is
 * a first press again. Other keys return true and are consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (_exittries==0) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_exittries = (int) (_exittries+1);
if (_exittries==1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Press exit button again to return to main screen"),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(_exittries>1) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._activity.Finish();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Detaches this screen from the web server receiver and from the event targets, releases the
 * keep-awake state, and stops the periodic resend and the blinker. The detach calls are queued
 * with CallSubDelayed2 instead of running inline.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._tpwebserver.getObject()),"UnregisterReceiver",(Object)(scoreentrysideaside.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("PE"),"SetEventTarget",(Object)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._wifiquality.getObject()),"SetEventTarget",(Object)(anywheresoftware.b4a.keywords.Common.Null));
_phonewake.ReleaseKeepAlive();
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._warningblinker.IsInitialized()) { 
mostCurrent._warningblinker._stopblinking();};
return "";
}
/**
 * Reverses activity_pause: registers with the web server, asks it to send the registration state,
 * makes this screen the event target, then refreshes battery, background, brightness and scores.
 */
public static String  _activity_resume() throws Exception{
String _orientation2 = "";
int[] _p = null;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._tpwebserver.getObject()),"RegisterReceiver",(Object)(scoreentrysideaside.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._tpwebserver.getObject()),"SendRegistrationState",(Object)("scoreentrysideaside"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._wifiquality.getObject()),"SetEventTarget",(Object)(scoreentrysideaside.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("PE"),"SetEventTarget",(Object)("ScoreEntrySideASide"));
mostCurrent._tpui._updatebatteryui(mostCurrent.activityBA,mostCurrent._lblbattery,mostCurrent._imgbattery,mostCurrent._pe._battery,mostCurrent._pe._batteryplugged);
// Clearing firststart here makes a later activity_create keep the current scores instead of
// resetting them.
mostCurrent._main._firststart = anywheresoftware.b4a.keywords.Common.False;
// When the app is ending the screen finishes, but the rest of this method still runs.
if (mostCurrent._main._endapp) { 
mostCurrent._activity.Finish();
 };
_orientation2 = "";
// The gradient runs blue to red in the direction that matches the layout picked by the display
// type.
if (mostCurrent._global._displaytype==0) { 
_orientation2 = "LEFT_RIGHT";
 }else if(mostCurrent._global._displaytype==1) { 
_orientation2 = "RIGHT_LEFT";
 };
_p = new int[]{mostCurrent._tpcolors._blue,mostCurrent._tpcolors._red};
mostCurrent._gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,_orientation2),_p);
mostCurrent._gd1.setCornerRadius((float) (0));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(mostCurrent._gd1.getObject()));
// Keeps the screen awake while this screen is in front; activity_pause releases it.
_phonewake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Accuracy and reset buttons are enabled again, which undoes that part of a previous confirm or
// block; the correction and presentation buttons are not touched here.
mostCurrent._btnaccuracyblue1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyblue2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyred1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyred2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnreset.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Brightness goes to the maximum, and timer3 is stopped and started again so its 20-second
// countdown restarts.
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_update_score();
if (mostCurrent._warningblinker.IsInitialized()) { 
mostCurrent._warningblinker._setenabled(_warningflag);
 };
// Asks the server for the current match details; each command sent from this screen ends with a
// carriage return.
_senddata("GetdetailsSideASide"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
return "";
}
/**
 * Handles a battery change with its level and plug state by logging it and updating the battery
 * label and icon.
 */
public static String  _batterychanged(int _level,boolean _plugged) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("78912898","BatteryChanged: "+BA.NumberToString(_level)+", plugged: "+BA.ObjectToString(_plugged),0);
mostCurrent._tpui._updatebatteryui(mostCurrent.activityBA,mostCurrent._lblbattery,mostCurrent._imgbattery,_level,_plugged);
return "";
}
/**
 * Takes the low accuracy step from blue. A deduction happens only if the score can cover it: with
 * a score of 40 and step 1, the score becomes 39, the count goes from 0 to 1, slot 1 holds 1, the
 * label reads 3.9 and the correction caption reads Correct last (1). With a score of 0 only
 * brightness, click sound and timer change.
 */
public static String  _btnaccuracyblue1_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
// Stopping and starting timer3 restarts its interval, which delays the return to normal brightness
// for another 20 seconds.
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_accscoreblue>=_acclow) { 
_accscoreblue = _accscoreblue-_acclow;
_accbufferblue = (int) (_accbufferblue+1);
mostCurrent._btncorrectblue.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbufferblue).trim()+")"));
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The amount is stored after the count is raised, so it lands at the new top of the stack for
// _btncorrectblue_click to pop.
_accarrblue[_accbufferblue] = _acclow;
_update_score();
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._global._vibrate) { 
// Vibration length tells the judge which step was taken: 200 ms here, 600 ms for the high step.
_pv.Vibrate(processBA,(long) (200));};
 };
return "";
}
/**
 * Same as the low step with _acchigh: a score of 39 with step 3 becomes 36 and the stack gets 3 on
 * top. A score below the step, such as 2, is left as it is.
 */
public static String  _btnaccuracyblue2_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_accscoreblue>=_acchigh) { 
_accscoreblue = _accscoreblue-_acchigh;
_accbufferblue = (int) (_accbufferblue+1);
mostCurrent._btncorrectblue.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbufferblue).trim()+")"));
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_accarrblue[_accbufferblue] = _acchigh;
_update_score();
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._global._vibrate) { 
_pv.Vibrate(processBA,(long) (600));};
 };
return "";
}
/**
 * Red counterpart of the blue low step, using the red stack and count; a red score of 15 with step
 * 1 becomes 14.
 */
public static String  _btnaccuracyred1_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_accscorered>=_acclow) { 
_accscorered = _accscorered-_acclow;
_accbufferred = (int) (_accbufferred+1);
mostCurrent._btncorrectred.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbufferred).trim()+")"));
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_accarrred[_accbufferred] = _acclow;
_update_score();
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._global._vibrate) { 
_pv.Vibrate(processBA,(long) (200));};
 };
return "";
}
/**
 * Red counterpart of the blue high step; a red score of 14 with step 3 becomes 11 and the new top
 * of the red stack holds 3.
 */
public static String  _btnaccuracyred2_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (_accscorered>=_acchigh) { 
_accscorered = _accscorered-_acchigh;
_accbufferred = (int) (_accbufferred+1);
mostCurrent._btncorrectred.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbufferred).trim()+")"));
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_accarrred[_accbufferred] = _acchigh;
_update_score();
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._global._vibrate) { 
_pv.Vibrate(processBA,(long) (600));};
 };
return "";
}
/**
 * Asks the server for the match list; a reply line starting with matches| stores it and opens the
 * category list screen.
 */
public static String  _btncategorylist_click() throws Exception{
_senddata("getmatches");
return "";
}
/**
 * Sends ScoreConfirmed after two presses within the timer5 window, but only while both first
 * accuracy buttons are enabled, so a confirmed or blocked screen ignores presses. After sending it
 * disables all deduction, correction and presentation buttons and both reset buttons; the release
 * commands in _process_message and activity_resume enable parts again. The event returns true on
 * every path.
 */
public static boolean  _btnconfirm_click() throws Exception{
if (mostCurrent._btnaccuracyblue1.getEnabled() && mostCurrent._btnaccuracyred1.getEnabled()) { 
if (_exittries==0) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_exittries = (int) (_exittries+1);
if (_exittries==1) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Press this button again to confirm"),anywheresoftware.b4a.keywords.Common.False);
 }else if(_exittries>1) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_senddata("ScoreConfirmed");
mostCurrent._btnaccuracyblue1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyblue2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyred1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyred2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnreset.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Undoes the newest blue deduction: the amount at the top of the stack goes back onto the score
 * and the count drops by one. With a count of 2, slot 2 holding 3 and a score of 36, the score
 * becomes 39 and the caption reads Correct last (1); at count 0 the caption loses its number and
 * the button is disabled. An empty stack leaves everything as it is; _score serves as the
 * temporary holder.
 */
public static String  _btncorrectblue_click() throws Exception{
String _s = "";
if (_accbufferblue>0) { 
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_score = _accarrblue[_accbufferblue];
_accscoreblue = _accscoreblue+_score;
_accbufferblue = (int) (_accbufferblue-1);
_s = BA.NumberToString(_accbufferblue);
if (_accbufferblue>0) { 
mostCurrent._btncorrectblue.setText(BA.ObjectToCharSequence("Correct last ("+_s.trim()+")"));
 }else {
mostCurrent._btncorrectblue.setText(BA.ObjectToCharSequence("Correct last"));
 };
_update_score();
if (_accbufferblue<=0) { 
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Red counterpart of the blue correction, working on the red stack and count.
 */
public static String  _btncorrectred_click() throws Exception{
String _s = "";
if (_accbufferred>0) { 
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_score = _accarrred[_accbufferred];
_accscorered = _accscorered+_score;
_accbufferred = (int) (_accbufferred-1);
_s = BA.NumberToString(_accbufferred);
if (_accbufferred>0) { 
mostCurrent._btncorrectred.setText(BA.ObjectToCharSequence("Correct last ("+_s.trim()+")"));
 }else {
mostCurrent._btncorrectred.setText(BA.ObjectToCharSequence("Correct last"));
 };
_update_score();
if (_accbufferred<=0) { 
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Opens the presentation screen for the current mode: the side-by-side presentation screen when
 * neither freestyle nor para is set, otherwise the freestyle screen, then the para one; freestyle
 * wins when both flags are true.
 */
public static String  _btnpresscore_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.keyclickFx((float) (1));
if (mostCurrent._global._setfreestyle==anywheresoftware.b4a.keywords.Common.False && mostCurrent._global._setpara==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._presentationsideaside.getObject()));
 }else if(mostCurrent._global._setfreestyle==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._freestyle.getObject()));
 }else if(mostCurrent._global._setpara==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._parapres.getObject()));
 };
return "";
}
/**
 * Standalone reset: both sides go back to the initial scores, step sizes are reloaded from global,
 * both stacks are emptied by zeroing their counts, and the poomsae label shows StandAlone. Old
 * stack slots stay in place but lie above the count, so they are not read.
 */
public static String  _btnreset_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1));
_accscoreblue = mostCurrent._global._accuracypointsinit;
_presscoreblue = mostCurrent._global._presentationpointsinit;
_accscorered = mostCurrent._global._accuracypointsinit;
_presscorered = mostCurrent._global._presentationpointsinit;
_acclow = mostCurrent._global._acclow;
_acchigh = mostCurrent._global._acchigh;
_preslow = mostCurrent._global._preslow;
_preshigh = mostCurrent._global._preshigh;
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("StandAlone"));
_accbufferblue = (int) (0);
_accbufferred = (int) (0);
mostCurrent._btncorrectblue.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrectred.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
_setscores();
return "";
}
/**
 * A short tap does no reset; it only tells the judge to hold the button longer.
 */
public static boolean  _btnresetscores_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please press longer for score reset..."),anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Long press resets both sides to the initial scores and empties both stacks; unlike
 * _btnreset_click it keeps the step sizes, button captions and poomsae label.
 */
public static String  _btnresetscores_longclick() throws Exception{
_accscoreblue = mostCurrent._global._accuracypointsinit;
_presscoreblue = mostCurrent._global._presentationpointsinit;
_accbufferblue = (int) (0);
mostCurrent._btncorrectblue.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_accscorered = mostCurrent._global._accuracypointsinit;
_presscorered = mostCurrent._global._presentationpointsinit;
_accbufferred = (int) (0);
mostCurrent._btncorrectred.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
return "";
}
/**
 * Shows the panel with the judges' values when a judge line arrives; tapping the panel or a
 * release command hides it.
 */
public static String  _checkscoringvisible() throws Exception{
if (mostCurrent._panel1.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
/**
 * Fits text to a label on one line by searching text sizes between 6 and 100 for the largest one
 * whose measured width stays within 80% of the label width and whose height stays within 90% of
 * its height. Any error is written to the error log and the method returns normally.
 */
public static String  _fitlabeltext(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _text) throws Exception{
float _h = 0f;
float _w = 0f;
float _currentmin = 0f;
float _currentmax = 0f;
float _x = 0f;
float _tw = 0f;
float _th = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cw = null;
try {
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_h = (float) (_lbl.getHeight()*0.9);
_w = (float) (_lbl.getWidth()*0.8);
_currentmin = (float) (6);
_currentmax = (float) (100);
_x = _currentmin;
_tw = 0f;
_th = 0f;
_cw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cw.Initialize((android.view.View)(_lbl.getObject()));
// Binary search for the largest text size that still fits the label
while (_currentmax-_currentmin>0.1) {
// Each pass halves the range, so about ten passes shrink 94 to under 0.1. _currentmin holds a size
// known to fit, or 6 if none did, and it is the size applied.
_x = (float) (0.5*(_currentmin+_currentmax));
_tw = _cw.MeasureStringWidth(_text,_lbl.getTypeface(),_x);
_th = _cw.MeasureStringHeight(_text,_lbl.getTypeface(),_x);
if (_tw>_w || _th>_h) { 
_currentmax = _x;
 }else {
_currentmin = _x;
 };
 }
;
_lbl.setTextSize(_currentmin);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._tperrorlog._writeerror(mostCurrent.activityBA,"ScoreEntrySideASide",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA),"");
 };
return "";
}
/**
 * Returns the flag for a country code, read from flags/CODE.gif in the assets after trimming and
 * upper-casing, so us and US share one cache entry. A hit is rebuilt from the cached bitmap
 * without reading the file; a load failure is logged and an uninitialized wrapper is returned,
 * which callers detect with IsInitialized. Failed codes are not cached, so they are tried again on
 * the next call.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getflagbitmap(String _countrycode) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _noflag = null;
String _code = "";
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_noflag = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_code = _countrycode.trim().toUpperCase();
if (_flagcache.ContainsKey((Object)(_code))) { 
if (true) return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_flagcache.Get((Object)(_code)))));
 }else {
try {
_bw.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"flags/"+_code+".gif");
_flagcache.Put((Object)(_code),(Object)(_bw.getObject()));
if (true) return _bw;
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("710485777","No picture available for flag "+_code,0);
if (true) return _noflag;
 };
 };
return _noflag;
}
/**
 * Creates a new wrapper for each view field and new blinker and click sound objects; it runs
 * through the globals event before activity_create uses these fields.
 */
public static String  _globals() throws Exception{
mostCurrent._btnaccuracyblue1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaccuracyblue2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaccuracyred1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaccuracyred2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncorrectblue = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncorrectred = new anywheresoftware.b4a.objects.ButtonWrapper();
_score = 0.0;
mostCurrent._lblaccuracyblue = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpresentationblue = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblaccuracyred = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpresentationred = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconnected = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgbattery = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgwifi = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblbattery = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpoomsae = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitornameblue = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorteamblue = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitornamered = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorteamred = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorcount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label21 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label22 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwifi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._j1_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j2_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j3_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j4_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j5_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j6_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j7_acc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j1_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j2_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j3_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j4_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j5_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j6_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._j7_pres = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnreset = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gd1 = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
mostCurrent._lbltijd = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbljudge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnconfirm = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._myclick = new sylalio.click.sound.ClickSound();
mostCurrent._imgflagblue = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgflagred = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnresetscores = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpresscore = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblwifistrength = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwifissid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncategorylist = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._warningblinker = new garnotor.poomsae.score.v3.labelblinker();
return "";
}
/**
 * Receives the outcome of HTTP jobs by name: SendData jobs from _senddata and RegisterTablet jobs
 * log success or the error message, and jobs with other names are only released.
 */
public static String  _jobdone(garnotor.poomsae.score.v3.httpjob _job) throws Exception{
switch (BA.switchObjectToInt(_job._jobname,"SendData","RegisterTablet")) {
case 0: {
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("79895943","SendData successful: "+_job._getstring(),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("79895945","SendData failed: "+_job._errormessage,0);
 };
 break; }
case 1: {
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("79895951","Tablet registration successful",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("79895953","Tablet registration failed: "+_job._errormessage,0);
 };
 break; }
}
;
// Release runs on every path so each finished job frees its resources.
_job._release();
return "";
}
/**
 * Tapping the panel hides it.
 */
public static String  _panel1_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Sets up process-wide state once per process: scores and last-sent values at 0, two 100-slot
 * stacks with empty counts, step sizes at 0 so activity_create applies its defaults, and new
 * timer, keep-awake, brightness and cache objects.
 */
public static String  _process_globals() throws Exception{
_pv = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_standalone = false;
_accscoreblue = 0;
_presscoreblue = 0;
_accscorered = 0;
_presscorered = 0;
_last_accscoreblue = 0;
_last_presscoreblue = 0;
_last_accscorered = 0;
_last_presscorered = 0;
_accarrblue = new double[(int) (100)];
;
_accarrred = new double[(int) (100)];
;
_accbufferblue = (int) (0);
_accbufferred = (int) (0);
_acclow = 0;
_acchigh = 0;
_preslow = 0;
_preshigh = 0;
_phonewake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_poomsae = "";
_exittries = (int) (0);
_timer2 = new anywheresoftware.b4a.objects.Timer();
_timer3 = new anywheresoftware.b4a.objects.Timer();
_timer4 = new anywheresoftware.b4a.objects.Timer();
_timer5 = new anywheresoftware.b4a.objects.Timer();
_bn = new flm.b4a.brightness.Brightness();
_matchlist = "";
_warningflag = anywheresoftware.b4a.keywords.Common.False;
_flagcache = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Handles a message of one or more command lines from the server. Each line is matched by its
 * lower-cased prefix, so commands are case-insensitive, and the first match in the chain wins.
 * Longer prefixes that share a start are tested first, such as blockaccred before blockacc and
 * getaccscorered before getaccscore; a prefix without red applies to blue.
 */
public static String  _process_message(String _messagerec) throws Exception{
String _rec = "";
String _s = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _flag = null;
String[] _tmp = null;
int _i = 0;
_rec = "";
_flag = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The poomsae name is cleared on every message and only set again by a setpoomsae line in it.
_poomsae = "";
_tmp = new String[(int) (0)];
;
_tmp = new String[]{""};
// Lines are split on carriage return plus line feed; a line ended by a bare line feed stays joined
// to the next one.
_tmp = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),_messagerec);
{
final int step16 = 1;
final int limit16 = (int) (_tmp.length-1);
// The try block sits inside the loop, so a bad line (a failed number parse) is logged and skipped
// while the remaining lines are still handled.
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
try {
// Padding to the longest prefix (25) keeps short commands such as "para" from failing the longer
// prefix checks before their own
_rec = _tmp[_i]+"                         ";
// Matches any line that starts with reset and puts both sides back to the initial scores with
// empty stacks, as the long press does.
if ((_rec.substring((int) (0),(int) (5)).toLowerCase()).equals("reset")) { 
_accscoreblue = mostCurrent._global._accuracypointsinit;
_presscoreblue = mostCurrent._global._presentationpointsinit;
_accbufferblue = (int) (0);
mostCurrent._btncorrectblue.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_accscorered = mostCurrent._global._accuracypointsinit;
_presscorered = mostCurrent._global._presentationpointsinit;
_accbufferred = (int) (0);
mostCurrent._btncorrectred.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
 }else if((_rec.substring((int) (0),(int) (6)).toLowerCase()).equals("single")) { 
// Switches to the single-competitor score entry screen and closes this one.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._scoreentry.getObject()));
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("matches|")) { 
// Everything after the eight-character prefix, trimmed, becomes the match list.
_matchlist = _rec.substring((int) (8),_rec.length()).trim();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._categorylist.getObject()));
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("j1_acc: ")) { 
// Judge values are shown in their fields as text, and the scoring panel is made visible if it was
// hidden.
mostCurrent._j1_acc.setText(BA.ObjectToCharSequence(_rec.substring((int) (8),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("j2_acc: ")) { 
mostCurrent._j2_acc.setText(BA.ObjectToCharSequence(_rec.substring((int) (8),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("j3_acc: ")) { 
mostCurrent._j3_acc.setText(BA.ObjectToCharSequence(_rec.substring((int) (8),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("j4_acc: ")) { 
mostCurrent._j4_acc.setText(BA.ObjectToCharSequence(_rec.substring((int) (8),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("j5_acc: ")) { 
mostCurrent._j5_acc.setText(BA.ObjectToCharSequence(_rec.substring((int) (8),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("j6_acc: ")) { 
mostCurrent._j6_acc.setText(BA.ObjectToCharSequence(_rec.substring((int) (8),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("j7_acc: ")) { 
mostCurrent._j7_acc.setText(BA.ObjectToCharSequence(_rec.substring((int) (8),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("j1_pres: ")) { 
mostCurrent._j1_pres.setText(BA.ObjectToCharSequence(_rec.substring((int) (9),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("j2_pres: ")) { 
mostCurrent._j2_pres.setText(BA.ObjectToCharSequence(_rec.substring((int) (9),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("j3_pres: ")) { 
mostCurrent._j3_pres.setText(BA.ObjectToCharSequence(_rec.substring((int) (9),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("j4_pres: ")) { 
mostCurrent._j4_pres.setText(BA.ObjectToCharSequence(_rec.substring((int) (9),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("j5_pres: ")) { 
mostCurrent._j5_pres.setText(BA.ObjectToCharSequence(_rec.substring((int) (9),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("j6_pres: ")) { 
mostCurrent._j6_pres.setText(BA.ObjectToCharSequence(_rec.substring((int) (9),_rec.length()).trim()));
_checkscoringvisible();
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("j7_pres: ")) { 
_checkscoringvisible();
mostCurrent._j7_pres.setText(BA.ObjectToCharSequence(_rec.substring((int) (9),_rec.length()).trim()));
 }else if((_rec.substring((int) (0),(int) (5)).toLowerCase()).equals("alive")) { 
// Confirms the link with a long toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("WIFI Connection Alive"),anywheresoftware.b4a.keywords.Common.True);
 }else if((_rec.substring((int) (0),(int) (13)).toLowerCase()).equals("clearsettings")) { 
// Settings are reset and read back into global; the step sizes and scores held in this screen are
// not reloaded.
mostCurrent._global._initvalues(mostCurrent.activityBA);
mostCurrent._global._readvalues(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Settings have been cleared"),anywheresoftware.b4a.keywords.Common.True);
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("clearflag")) { 
mostCurrent._imgflagblue.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._imgflagred.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._imgflagblue.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgflagred.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("blockaccred")) { 
// Blocks red deductions and corrections while leaving the score-reset button enabled.
mostCurrent._btnaccuracyred1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyred2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("blockacc")) { 
// Blue counterpart: blocks blue deductions and corrections.
mostCurrent._btnaccuracyblue1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyblue2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else if((_rec.substring((int) (0),(int) (13)).toLowerCase()).equals("releaseaccred")) { 
// Re-enables red deductions and corrections and hides the judges' panel.
mostCurrent._btnaccuracyred1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyred2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncorrectred.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (10)).toLowerCase()).equals("releaseacc")) { 
mostCurrent._btnaccuracyblue1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyblue2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncorrectblue.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (12)).toLowerCase()).equals("blockpresred")) { 
// Both presentation block commands disable the single presentation button.
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("blockpres")) { 
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (14)).toLowerCase()).equals("releasepresred")) { 
// The presentation release commands enable the button again and hide the panel.
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("releasepres")) { 
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (14)).toLowerCase()).equals("getaccscorered")) { 
// Replies with the current value in tenths followed by a carriage return.
_senddata("Accred "+BA.NumberToString(_accscorered)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("getaccscore")) { 
_senddata("Acc "+BA.NumberToString(_accscoreblue)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_rec.substring((int) (0),(int) (15)).toLowerCase()).equals("getpresscorered")) { 
_senddata("Presred "+BA.NumberToString(_presscorered)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_rec.substring((int) (0),(int) (12)).toLowerCase()).equals("getpresscore")) { 
_senddata("Pres "+BA.NumberToString(_presscoreblue)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_rec.substring((int) (0),(int) (10)).toLowerCase()).equals("getbattery")) { 
// Sends the battery label's current text.
_senddata("Battery "+mostCurrent._lblbattery.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_rec.substring((int) (0),(int) (14)).toLowerCase()).equals("setaccinitred ")) { 
// The rest of the record is parsed with the padding spaces still attached. This relies on
// Double.parseDouble ignoring leading and trailing whitespace.
mostCurrent._global._accuracypointsinit = (double)(Double.parseDouble(_rec.substring((int) (14),_rec.length())));
// Setting the initial value also sets the red score and its last-sent value, so _update_score does
// not send it back. The one initial accuracy value in global serves both sides, so a later reset
// gives blue this value too; the label shows tenths, so 40 becomes 4.0.
_accscorered = mostCurrent._global._accuracypointsinit;
_last_accscorered = _accscorered;
mostCurrent._lblaccuracyred.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscorered/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("setaccinit ")) { 
// Blue counterpart of the initial accuracy command; unlike the presentation init commands, the
// accuracy init commands do not save settings.
mostCurrent._global._accuracypointsinit = (double)(Double.parseDouble(_rec.substring((int) (11),_rec.length())));
_accscoreblue = mostCurrent._global._accuracypointsinit;
_last_accscoreblue = _accscoreblue;
mostCurrent._lblaccuracyblue.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscoreblue/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("elimination")) { 
// The list button caption follows the competition format: Matches for elimination, Cut-off list
// for standard.
mostCurrent._btncategorylist.setText(BA.ObjectToCharSequence("Matches"));
 }else if((_rec.substring((int) (0),(int) (8)).toLowerCase()).equals("standard")) { 
mostCurrent._btncategorylist.setText(BA.ObjectToCharSequence("Cut-off list"));
 }else if((_rec.substring((int) (0),(int) (9)).toLowerCase()).equals("freestyle")) { 
// Freestyle mode is saved and hides the deduction controls, their labels and the poomsae label;
// presentation then opens the freestyle screen through _btnpresscore_click.
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrectblue.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyblue1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyblue2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrectred.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyred1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyred2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (4)).toLowerCase()).equals("para")) { 
// Para mode hides the deduction buttons but keeps label3 visible with the text PARA.
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrectblue.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyblue1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyblue2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrectred.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyred1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracyred2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setText(BA.ObjectToCharSequence("PARA"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (7)).toLowerCase()).equals("poomsae")) { 
// Poomsae mode brings back the deduction controls and sets label3 to Deduction; all three mode
// flags are saved.
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrectblue.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyblue1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyblue2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncorrectred.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyred1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracyred2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setText(BA.ObjectToCharSequence("Deduction"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_rec.substring((int) (0),(int) (15)).toLowerCase()).equals("setpresinitred ")) { 
// Sets and saves the initial presentation value, which also serves blue after a reset, and shows
// it as the red presentation score.
mostCurrent._global._presentationpointsinit = (double)(Double.parseDouble(_rec.substring((int) (15),_rec.length())));
_presscorered = mostCurrent._global._presentationpointsinit;
_last_presscorered = _presscorered;
mostCurrent._lblpresentationred.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscorered/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._global._savevalues(mostCurrent.activityBA);
 }else if((_rec.substring((int) (0),(int) (12)).toLowerCase()).equals("setpresinit ")) { 
mostCurrent._global._presentationpointsinit = (double)(Double.parseDouble(_rec.substring((int) (12),_rec.length())));
_presscoreblue = mostCurrent._global._presentationpointsinit;
_last_presscoreblue = _presscoreblue;
mostCurrent._lblpresentationblue.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscoreblue/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._global._savevalues(mostCurrent.activityBA);
 }else if((_rec.substring((int) (0),(int) (15)).toLowerCase()).equals("setaccscorered ")) { 
// Direct score sets update the last-sent value together with the score, so the value is not echoed
// back to the server.
_accscorered = (double)(Double.parseDouble(_rec.substring((int) (15),_rec.length())));
_last_accscorered = _accscorered;
mostCurrent._lblaccuracyred.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscorered/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_rec.substring((int) (0),(int) (12)).toLowerCase()).equals("setaccscore ")) { 
_accscoreblue = (double)(Double.parseDouble(_rec.substring((int) (12),_rec.length())));
_last_accscoreblue = _accscoreblue;
mostCurrent._lblaccuracyblue.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscoreblue/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_rec.substring((int) (0),(int) (16)).toLowerCase()).equals("setpresscorered ")) { 
_presscorered = (double)(Double.parseDouble(_rec.substring((int) (16),_rec.length())));
_last_presscorered = _presscorered;
mostCurrent._lblpresentationred.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscorered/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_rec.substring((int) (0),(int) (13)).toLowerCase()).equals("setpresscore ")) { 
_presscoreblue = (double)(Double.parseDouble(_rec.substring((int) (13),_rec.length())));
_last_presscoreblue = _presscoreblue;
mostCurrent._lblpresentationblue.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscoreblue/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_rec.substring((int) (0),(int) (10)).toLowerCase()).equals("setacclow ")) { 
// Only the one character after the prefix is parsed, so the step is a single digit: setacclow 2
// gives 2, shown as 0.2 on the low buttons after _setscores. The value is saved in settings.
_acclow = (double)(Double.parseDouble(_rec.substring((int) (10),(int) (11))));
mostCurrent._global._acclow = _acclow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("setacchigh ")) { 
_acchigh = (double)(Double.parseDouble(_rec.substring((int) (11),(int) (12))));
mostCurrent._global._acchigh = _acchigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("setpreslow ")) { 
// Presentation steps are stored and saved; _setscores shows only accuracy steps, so no caption
// changes here.
_preslow = (double)(Double.parseDouble(_rec.substring((int) (11),(int) (12))));
mostCurrent._global._preslow = _preslow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_rec.substring((int) (0),(int) (12)).toLowerCase()).equals("setpreshigh ")) { 
_preshigh = (double)(Double.parseDouble(_rec.substring((int) (12),(int) (13))));
mostCurrent._global._preshigh = _preshigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_rec.substring((int) (0),(int) (11)).toLowerCase()).equals("setpoomsae ")) { 
_poomsae = _rec.substring((int) (11),_rec.length()).trim();
// A non-empty name shows as Poomsae: plus the name; an empty one clears the label.
if ((_poomsae).equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("Poomsae: "+_poomsae));
 }else {
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence(""));
 };
 }else if((_rec.substring((int) (0),(int) (12)).toLowerCase()).equals("setcategory ")) { 
_s = _rec.substring((int) (12),_rec.length()).trim();
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(_s));
 }else if((_rec.substring((int) (0),(int) (18)).toLowerCase()).equals("competitornamered ")) { 
// Competitor names and teams are kept in global and shown in their labels.
mostCurrent._global._competitornamered = _rec.substring((int) (18),_rec.length()).trim();
mostCurrent._lblcompetitornamered.setText(BA.ObjectToCharSequence(mostCurrent._global._competitornamered));
 }else if((_rec.substring((int) (0),(int) (15)).toLowerCase()).equals("competitorname ")) { 
mostCurrent._global._competitornameblue = _rec.substring((int) (15),_rec.length()).trim();
mostCurrent._lblcompetitornameblue.setText(BA.ObjectToCharSequence(mostCurrent._global._competitornameblue));
 }else if((_rec.substring((int) (0),(int) (18)).toLowerCase()).equals("competitorteamred ")) { 
mostCurrent._global._competitorteamred = _rec.substring((int) (18),_rec.length()).trim();
mostCurrent._lblcompetitorteamred.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorteamred));
 }else if((_rec.substring((int) (0),(int) (15)).toLowerCase()).equals("competitorteam ")) { 
mostCurrent._global._competitorteamblue = _rec.substring((int) (15),_rec.length()).trim();
mostCurrent._lblcompetitorteamblue.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorteamblue));
 }else if((_rec.substring((int) (0),(int) (22)).toLowerCase()).equals("competitorcountrycode ")) { 
// The trailing space in this prefix keeps a competitorcountrycodered line from matching here,
// since its 22nd character is r. A flag is shown when a bitmap loads; otherwise the image is
// cleared and hidden.
mostCurrent._global._competitorcountrycodeblue = _rec.substring((int) (22),_rec.length()).trim();
_flag = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_flag = _getflagbitmap(mostCurrent._global._competitorcountrycodeblue);
if (_flag.IsInitialized()) { 
mostCurrent._imgflagblue.setBitmap((android.graphics.Bitmap)(_flag.getObject()));
mostCurrent._imgflagblue.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._imgflagblue.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._imgflagblue.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else if((_rec.substring((int) (0),(int) (25)).toLowerCase()).equals("competitorcountrycodered ")) { 
mostCurrent._global._competitorcountrycodered = _rec.substring((int) (25),_rec.length()).trim();
_flag = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_flag = _getflagbitmap(mostCurrent._global._competitorcountrycodered);
if (_flag.IsInitialized()) { 
mostCurrent._imgflagred.setBitmap((android.graphics.Bitmap)(_flag.getObject()));
mostCurrent._imgflagred.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._imgflagred.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._imgflagred.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else if((_rec.substring((int) (0),(int) (16)).toLowerCase()).equals("competitorcount ")) { 
// The competitor count is stored as text and shown unchanged.
mostCurrent._global._competitorcount = _rec.substring((int) (16),_rec.length()).trim();
mostCurrent._lblcompetitorcount.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorcount));
 };
 } 
       catch (Exception e305) {
			processBA.setLastException(e305);
anywheresoftware.b4a.keywords.Common.LogImpl("79699699","Command error: "+_rec,0);
 };
 }
};
return "";
}
/**
 * Shows the WiFi icon for the reported quality level, loaded from the asset named WIFI_ plus the
 * level plus .png.
 */
public static String  _qualitychanged(int _quality) throws Exception{
mostCurrent._imgwifi.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WIFI_"+BA.NumberToString(_quality)+".png").getObject());
return "";
}
/**
 * Shows the server link state in lblconnected: white on green with SERVER OK when registered,
 * white on red with NO SERVER and a blinking warning when not. The warning state is kept in
 * _warningflag so activity_resume can reapply it, and the text is sized to fit the label.
 */
public static String  _registrationstatereceived(boolean _registered) throws Exception{
String _message = "";
anywheresoftware.b4a.keywords.Common.LogImpl("79175042","RegistrationStateReceived: "+BA.ObjectToString(_registered),0);
mostCurrent._lblconnected.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD));
if (_registered) { 
mostCurrent._lblconnected.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblconnected.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lblconnected.setVisible(anywheresoftware.b4a.keywords.Common.True);
_warningflag = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._warningblinker._setenabled(anywheresoftware.b4a.keywords.Common.False);
_message = "SERVER OK";
 }else {
mostCurrent._lblconnected.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblconnected.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblconnected.setVisible(anywheresoftware.b4a.keywords.Common.True);
_warningflag = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._warningblinker._setenabled(anywheresoftware.b4a.keywords.Common.True);
_message = "NO SERVER";
 };
_fitlabeltext(mostCurrent._lblconnected,_message);
return "";
}
/**
 * Queues a command to the master device as an HTTP request to /command on the configured host and
 * port, with court, judge and the UTF-8 URL-encoded command as query values. With an empty master
 * address nothing is sent and only a log line is written. The request runs asynchronously, and its
 * outcome reaches _jobdone under the name SendData.
 */
public static String  _senddata(String _thecommand) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
garnotor.poomsae.score.v3.httpjob _j = null;
String _master = "";
String _url = "";
_master = mostCurrent._global._masterdevice.trim();
if ((_master).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("79830405","SendData: master address is empty",0);
if (true) return "";
 };
_su = new anywheresoftware.b4a.objects.StringUtils();
_url = "http://"+_master+":"+BA.NumberToString(mostCurrent._global._masterport)+"/command?"+"court="+BA.NumberToString(mostCurrent._global._court)+"&judge="+BA.NumberToString(mostCurrent._global._judge)+"&command="+_su.EncodeUrl(_thecommand,"UTF8");
_j = new garnotor.poomsae.score.v3.httpjob();
_j._initialize(processBA,"SendData",scoreentrysideaside.getObject());
_j._download(_url);
return "";
}
/**
 * Captions show step sizes in points, so a step of 3 tenths shows 0.3; blue and red use the same
 * two steps.
 */
public static String  _setscores() throws Exception{
mostCurrent._btnaccuracyblue1.setText(BA.ObjectToCharSequence((_acclow/(double)10)));
mostCurrent._btnaccuracyblue2.setText(BA.ObjectToCharSequence((_acchigh/(double)10)));
mostCurrent._btnaccuracyred1.setText(BA.ObjectToCharSequence((_acclow/(double)10)));
mostCurrent._btnaccuracyred2.setText(BA.ObjectToCharSequence((_acchigh/(double)10)));
return "";
}
/**
 * Shows the clock as hour without a leading zero, minutes and AM or PM, such as 2:05 PM. The
 * format is set on the shared DateTime object, so it also applies to later time formatting in the
 * process.
 */
public static String  _showtime() throws Exception{
String _time = "";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("h:mm a");
_time = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._lbltijd.setText(BA.ObjectToCharSequence(_time));
return "";
}
/**
 * Runs each second: refreshes the clock, treats the screen as standalone while the tablet is not
 * registered, and swaps the reset button for the confirm button once registered. The category list
 * button is enabled only while a category name is shown, and the court, judge and WiFi labels are
 * refreshed.
 */
public static String  _timer2_tick() throws Exception{
_showtime();
_standalone = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tpwebserver._tabletregistered);
if (mostCurrent._tpwebserver._tabletregistered==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("StandAlone"));};
mostCurrent._btnreset.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tpwebserver._tabletregistered));
mostCurrent._btnconfirm.setVisible(mostCurrent._tpwebserver._tabletregistered);
mostCurrent._btncategorylist.setEnabled(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._lblcategory.getText().equals("")));
mostCurrent._lbljudge.setText(BA.ObjectToCharSequence("Court "+BA.NumberToString(mostCurrent._global._court)+" / Judge "+BA.NumberToString(mostCurrent._global._judge)));
mostCurrent._lblwifissid.setText(BA.ObjectToCharSequence(mostCurrent._tpdeviceservice._ssid(mostCurrent.activityBA)));
mostCurrent._lblwifistrength.setText(BA.ObjectToCharSequence(mostCurrent._tpdeviceservice._wifiquality(mostCurrent.activityBA)));
return "";
}
/**
 * One-shot: sets the normal brightness 20 seconds after the last restart and stops itself; each
 * deduction or correction press restarts it.
 */
public static String  _timer3_tick() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightness);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Every 10 seconds, while registered and all four deduction buttons are enabled, re-runs
 * _update_score, which sends a side's values only when they differ from the last-sent ones.
 */
public static String  _timer4_tick() throws Exception{
if (mostCurrent._tpwebserver._tabletregistered==anywheresoftware.b4a.keywords.Common.True && mostCurrent._btnaccuracyblue1.getEnabled() && mostCurrent._btnaccuracyblue2.getEnabled() && mostCurrent._btnaccuracyred1.getEnabled() && mostCurrent._btnaccuracyred2.getEnabled()) { 
_update_score();
 };
return "";
}
/**
 * Closes the double-press window for back and confirm, so a single press followed by a wait starts
 * over.
 */
public static String  _timer5_tick() throws Exception{
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
return "";
}
/**
 * Redraws the four score labels in points with one decimal, such as 39 as 3.9. A side's values are
 * then queued only when the screen is not standalone, the tablet is registered and both of that
 * side's deduction buttons are enabled, so a blocked or confirmed side sends nothing.
 */
public static String  _update_score() throws Exception{
mostCurrent._lblaccuracyblue.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscoreblue/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lblpresentationblue.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscoreblue/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lblaccuracyred.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscorered/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lblpresentationred.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscorered/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
// Only changed scores are sent to the server
if (_standalone==anywheresoftware.b4a.keywords.Common.False && mostCurrent._tpwebserver._tabletregistered==anywheresoftware.b4a.keywords.Common.True && mostCurrent._btnaccuracyblue1.getEnabled() && mostCurrent._btnaccuracyblue2.getEnabled()) { 
if (_accscoreblue!=_last_accscoreblue) { 
_senddata("Acc "+BA.NumberToString(_accscoreblue)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// The last-sent value is updated when the request is queued, so the same value is not queued again
// even if that request fails.
_last_accscoreblue = _accscoreblue;
 };
if (_presscoreblue!=_last_presscoreblue) { 
_senddata("Pres "+BA.NumberToString(_presscoreblue)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_last_presscoreblue = _presscoreblue;
 };
 };
// Red follows the same rule with the red buttons; its commands are AccRed and PresRed.
if (_standalone==anywheresoftware.b4a.keywords.Common.False && mostCurrent._tpwebserver._tabletregistered==anywheresoftware.b4a.keywords.Common.True && mostCurrent._btnaccuracyred1.getEnabled() && mostCurrent._btnaccuracyred2.getEnabled()) { 
if (_accscorered!=_last_accscorered) { 
_senddata("AccRed "+BA.NumberToString(_accscorered)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_last_accscorered = _accscorered;
 };
if (_presscorered!=_last_presscorered) { 
_senddata("PresRed "+BA.NumberToString(_presscorered)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_last_presscorered = _presscorered;
 };
 };
return "";
}
}
