/*
 * Runs a judge's score-entry screen: it keeps an accuracy and a presentation score in tenths of a
 * point, lets the judge deduct preset steps and undo them, and mirrors the scores to a master
 * device over HTTP. The Android lifecycle methods near the top drive the BA runtime, which on
 * first start raises globals, activity_create and activity_resume on the static underscore methods
 * below, in that order. Text commands passed to _process_message change scores, steps, scoring
 * mode and competitor details. All outgoing messages go through _senddata, and their results are
 * logged in _jobdone; four timers share the static state.
 */
package garnotor.poomsae.score.v3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class scoreentry extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. The layout and resume runnables check it so that a stale instance
	 * drops its callbacks. Every static event method below reaches its views through it.
	 */
	public static scoreentry mostCurrent;
	/**
	 * Set once WaitForLayout sees a nonzero layout width. Each onCreate resets it, so a new
	 * instance waits again before activity_create runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed to that
	 * event as the first-time flag and then cleared.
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
     * Weak handle on an instance that paused without finishing. The next onCreate finishes it when
     * it is a different object, so only one copy stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * True while the last registration state said the tablet is not registered. activity_resume
     * re-applies it to the blinker because activity_pause stops the blinking.
     */
    public static boolean _warningflag = false;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Press counter shared by the back key and the confirm button. The first press shows a toast, a
 * second press within Timer5's three seconds acts, and Timer5's tick puts the count back to zero.
 * Presses on either path add to the same total.
 */
public static int _exittries = 0;
/**
 * Fires every second to refresh the clock, the buttons that depend on registration, and the Wi-Fi
 * labels.
 */
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
/**
 * One-shot 20-second idle timer. Each scoring press restarts it by switching it off and on, and
 * its tick lowers the brightness and disables it.
 */
public static anywheresoftware.b4a.objects.Timer _timer3 = null;
/**
 * Every 10 seconds it re-sends both scores while the tablet is registered and accuracy is
 * unlocked. It is started at the end of activity_create and on resume, and stopped on pause.
 */
public static anywheresoftware.b4a.objects.Timer _timer4 = null;
/**
 * Three-second window in which a second press counted in _exittries is accepted.
 */
public static anywheresoftware.b4a.objects.Timer _timer5 = null;
public static flm.b4a.brightness.Brightness _bn = null;
/**
 * Rest of the line after a matches| or cutoff| prefix, kept here for the list screen that is
 * started right after it is set.
 */
public static String _matchlist = "";
public sylalio.click.sound.ClickSound _myclick = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _pv = null;
/**
 * Negation of the web server's registration flag, refreshed each Timer2 tick. _update_score sends
 * only while it is false.
 */
public static boolean _standalone = false;
public static String _batterylevel = "";
public static boolean _pluggedlevel = false;
/**
 * Scores in tenths of a point. _update_score divides by 10 for display, so 40 shows as 4.0.
 */
public static double _accscore = 0;
public static double _presscore = 0;
/**
 * Stack of accuracy deductions, sized 100 in _process_globals. Entries sit at indices 1 to
 * _accbuffer; index 0 is never written because the count is raised before each write.
 */
public static double[] _accarr;
/**
 * Number of deductions on the stack, so the top entry is _accarr[_accbuffer]. At zero the correct
 * button is disabled.
 */
public static int _accbuffer = 0;
/**
 * Accuracy deduction steps in tenths, shown on the two deduction buttons. A zero value is replaced
 * by 1 (low) or 3 (high) in activity_create and written back to the settings.
 */
public static double _acclow = 0;
public static double _acchigh = 0;
/**
 * Presentation steps in tenths. They are defaulted to 1 and 3 the same way and set by the
 * setpreslow and setpreshigh commands.
 */
public static double _preslow = 0;
public static double _preshigh = 0;
/**
 * Keeps the screen awake from activity_resume until activity_pause releases it.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _phonewake = null;
/**
 * Form name from the last setpoomsae line. It is cleared at the start of every _process_message
 * call.
 */
public static String _poomsae = "";
/**
 * Scratch value that holds the deduction popped by _btncorrect1_click.
 */
public static double _score = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracy1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccuracy2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncorrect1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpresscore = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaccscore = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaccuracy = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpresentation = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblconnected = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbattery = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgwifi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbattery = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpoomsae = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorteam = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcompetitorcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwifi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltype = null;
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
/**
 * Flag bitmaps keyed by the trimmed, upper-cased code and filled by _getflagbitmap. Failed loads
 * are not stored.
 */
public static anywheresoftware.b4a.objects.collections.Map _flagcache = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgflag = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnresetscores = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwifistrength = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblwifissid = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncategorylist = null;
public main _main = null;
public global _global = null;
public config _config = null;
public pe _pe = null;
public configscores _configscores = null;
public license _license = null;
public presentation _presentation = null;
public freestyle _freestyle = null;
public scale _scale = null;
public freestyletech _freestyletech = null;
public scoreentrysideaside _scoreentrysideaside = null;
public presentationsideaside _presentationsideaside = null;
public categorylist _categorylist = null;
public cutoff _cutoff = null;
public paraacc _paraacc = null;
public parapres _parapres = null;
public errorlogactivity _errorlogactivity = null;
public starter _starter = null;
public tpcolors _tpcolors = null;
public tpdeviceservice _tpdeviceservice = null;
public tperrorlog _tperrorlog = null;
public tpui _tpui = null;
public tpwebserver _tpwebserver = null;
public wifiquality _wifiquality = null;
public httputils2service _httputils2service = null;
/**
 * Blinks _lblconnected on a 500 ms period while the server is missing. _globals creates it and
 * activity_create initialises it.
 */
public labelblinker _warningblinker = null;
/**
 * Cached results, looked up on the first key event, of whether the keypress and keyup handlers
 * exist. They avoid a sub lookup on every key.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;

/**
 * Finds the main class of this package by reflection and runs its initializeProcessGlobals. Any
 * failure, including a missing class or method, is rethrown inside a RuntimeException, which stops
 * afterFirstLayout before the globals and create events are raised.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Returns the class object. CallSubDelayed, httpjob and the blinker use it to name this activity
 * as their event target.
 */
public static Class<?> getObject() {
		return scoreentry.class;
	}
	

    /**
     * On the first creation in a process it builds the process-wide BA, loads its event subs and
     * records the display density. Later creations only finish a leftover instance. The create and
     * resume events are not raised here; they wait until afterFirstLayout runs after the first
     * layout pass.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.scoreentry");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A previous instance is finished only when it is still alive and is not this object.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (scoreentry).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, which follows below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // Clears the activity-level BA reference until afterFirstLayout assigns a weak reference
        // to the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Resets the layout flag so this instance waits for its own first layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout runnable is passed to the starter helper. It is posted here 5 ms later
        // only when that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a nonzero width, then pins the layout params to
     * the measured size and runs afterFirstLayout once. It returns quietly when layout has already
     * happened or no instance is current.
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
			// Copies the measured pixel height and width into the layout params before the layout
			// is loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Builds the activity-level BA, resets the view-id counter, and raises globals,
     * activity_create and activity_resume in turn. It returns early when another instance has
     * become current, including right after activity_create, which can itself start or finish
     * activities.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.scoreentry");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the shared view-id counter for this new instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event (first time only) and the CREATE event go through the
        // runtime first, and the activity wrapper is then rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.scoreentry", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals event must come before activity_create because _globals allocates the
        // wrappers that the layout load then binds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (scoreentry) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the event, so activity_create sees true only once per process.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (scoreentry) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu by reflection on API 11 and later. A failure only prints a
        // stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items added before the menu is built, creating the list on first use.
	 * onCreateOptionsMenu turns them into platform items.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button when a home-click handler exists and lets a hook take
	 * over. Otherwise it adds one platform item per collected item. It returns false when nothing
	 * was added, which tells the platform not to show a menu.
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
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // Action-bar placement is applied by reflection on API 11 and later; errors are only
            // printed.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is the platform's show-as-action-if-room value.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's locale; the listener appends _click
			// when it raises the event.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 /**
  * The action-bar home item raises activity_actionbarhomeclick and is consumed. Other items go to
  * the platform.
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
    // The hook's return value is ignored, and the menu is always shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Forwards focus changes only when an activity_windowfocuschanged handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click from the UI path with the item title as the sender, and always
	 * reports the click as handled.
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
     * A hook sees the key first. When activity_keypress exists, Back on API 18 and later is posted
     * to the handler and consumed at once, while other keys are handled in place. Keys that are
     * not consumed fall through to the platform.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event}))
            return true;
      if (onKeySubExist == null)
          onKeySubExist = processBA.subExists("activity_keypress");
      if (onKeySubExist) {
          if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
              android.os.Build.VERSION.SDK_INT >= 18) {
              // The posted runnable raises the keypress event on a later turn of the message loop.
              HandleKeyDelayed hke = new HandleKeyDelayed();
              hke.kc = keyCode;
              BA.handler.post(hke);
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
     * Raises activity_keypress. A null or true result consumes the key. False finishes the
     * activity for Back and passes other keys on. _activity_keypress below always returns true, so
     * Back never reaches finish() through this path.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res != null && !res) {
                if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }
    /**
     * When activity_keyup exists, the key is consumed unless the handler returns false.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event}))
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
	 * Stores the new intent so that later getIntent calls return it.
	 */
	@Override 
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before the first layout or for an instance that is no longer current. Otherwise
     * it dismisses message boxes and raises activity_pause with the finishing flag. Unless
     * dontPause is set, it then marks the runtime paused and clears mostCurrent.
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
            BA.LogInfo("** Activity (scoreentry) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (scoreentry) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	
	/**
	 * Forgets previousOne so a destroyed instance is not finished again.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current. activity_resume is posted only when activityBA exists, because
     * during creation afterFirstLayout raises resume itself.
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
     * Holds the resumed instance weakly. When it runs, it unpauses the runtime and raises
     * activity_resume only if that instance is still current; this is checked again after the log
     * line.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            scoreentry current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (scoreentry) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to the runtime first, then to the hook with only the request and result
	 * codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to allocate this instance's wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once per permission with a granted flag. 0 is the
     * platform's PERMISSION_GRANTED value.
     */
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Loads and scales the ScoreEntry layout, reads the stored settings, starts Timer2 and Timer3,
 * fills in defaults for zero deduction steps, and gives every text view a sans-serif face. It then
 * shows the standard-poomsae controls. When main reports a first start, both scores are set to
 * their configured initial values; otherwise the static scores carry over and are only
 * redisplayed.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ScoreEntry",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Poomsae Score Entry"));
// The blinker wraps _lblconnected with a 500 ms period.
mostCurrent._warningblinker._initialize(mostCurrent.activityBA,scoreentry.getObject(),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._lblconnected.getObject())),(long) (500));
mostCurrent._scale._scaleall(mostCurrent.activityBA,mostCurrent._activity,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._global._readvalues(mostCurrent.activityBA);
mostCurrent._myclick.Initialize(processBA);
_flagcache.Initialize();
// Timer2 and Timer3 start now. Timer4 and Timer5 are created disabled, and Timer4 is switched on
// at the end of this method.
_timer2.Initialize(processBA,"Timer2",(long) (1000));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer3.Initialize(processBA,"Timer3",(long) (20000));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer4.Initialize(processBA,"Timer4",(long) (10000));
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer5.Initialize(processBA,"Timer5",(long) (3000));
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// A new screen starts with no pending double press.
_exittries = (int) (0);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbljudge.setText(BA.ObjectToCharSequence("Court "+BA.NumberToString(mostCurrent._global._court)+" / Judge "+BA.NumberToString(mostCurrent._global._judge)));
_showtime();
// Working copies of the four steps come from the settings. Each one that is zero becomes 1 (low)
// or 3 (high), and the settings are saved after each such change.
_acclow = mostCurrent._global._acclow;
_acchigh = mostCurrent._global._acchigh;
_preslow = mostCurrent._global._preslow;
_preshigh = mostCurrent._global._preshigh;
if ((_acclow==0.0)) { 
mostCurrent._global._acclow = 1;
_acclow = 1;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if ((_acchigh==0.0)) { 
mostCurrent._global._acchigh = 3;
_acchigh = 3;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if ((_preslow==0.0)) { 
mostCurrent._global._preslow = 1;
_preslow = 1;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
if ((_preshigh==0.0)) { 
mostCurrent._global._preshigh = 3;
_preshigh = 3;
mostCurrent._global._savevalues(mostCurrent.activityBA);
 };
// Enabled only when deductions left by an earlier instance are still on the static stack.
if (_accbuffer>0) { 
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("<Poomsae unknown>"));
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(""));
{
// Every TextView in the view tree gets the sans-serif face. Buttons and edit fields subclass
// TextView, so they are included.
final anywheresoftware.b4a.BA.IterableList _views = mostCurrent._activity.GetAllViewsRecursive();
final int limit88 = _views.getSize();
for (int _i = 0; _i < limit88; _i++) {
anywheresoftware.b4a.objects.ConcreteViewWrapper _cvw = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_i)));
if (_cvw.getObjectOrNull() instanceof android.widget.TextView) { 
anywheresoftware.b4a.objects.LabelWrapper _lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_cvw.getObject()));
_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF);
 };
 }
};
// Button captions must show the current steps before the scores appear.
_setscores();
// Example: on a first start with an initial accuracy of 40, the accuracy label shows 4.0.
if ((mostCurrent._main._firststart)) { 
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_update_score();
 }else {
_update_score();
 };
// Default visibility matches the standard poomsae mode; a later freestyle or para command reshapes
// it.
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Recognized Poomsae"));
mostCurrent._lbltype.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Back needs two presses within three seconds. The first press arms Timer5 and shows a toast. The
 * second stops Timer5, finishes this screen and opens main. Every key, Back or not, is reported as
 * handled.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if ((_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && _exittries==0)) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if ((_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK)) { 
_exittries = (int) (_exittries+1);
if ((_exittries==1)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Press exit button again to return to main screen"),anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
 }else if((_exittries>1)) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Asks the web server to unregister this screen and clears the Wi-Fi and PE event targets. It then
 * marks main's next create as a first start, releases the screen wake lock, and stops Timer4 and
 * the blinker.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._tpwebserver.getObject()),"UnregisterReceiver",scoreentry.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._wifiquality.getObject()),"SetEventTarget",anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("PE"),"SetEventTarget",anywheresoftware.b4a.keywords.Common.Null);
// With this flag, a screen that is created again resets both scores in activity_create. A plain
// resume keeps them, because activity_resume clears the flag.
mostCurrent._main._firststart = anywheresoftware.b4a.keywords.Common.True;
_phonewake.ReleaseKeepAlive();
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._warningblinker.IsInitialized()) { 
mostCurrent._warningblinker._stopblinking();};
return "";
}
/**
 * Re-registers with the web server and asks for the registration state. It points Wi-Fi and PE
 * events here, redraws the battery display from PE's values, and unlocks every scoring button,
 * which undoes a confirm lock. It ends by pushing the scores and requesting elimination details
 * from the master.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._tpwebserver.getObject()),"RegisterReceiver",scoreentry.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._tpwebserver.getObject()),"SendRegistrationState","scoreentry");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._wifiquality.getObject()),"SetEventTarget",scoreentry.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)("PE"),"SetEventTarget","ScoreEntry");
mostCurrent._tpui._updatebatteryui(mostCurrent.activityBA,mostCurrent._lblbattery,mostCurrent._imgbattery,mostCurrent._pe._battery,mostCurrent._pe._batteryplugged);
mostCurrent._main._firststart = anywheresoftware.b4a.keywords.Common.False;
// When main has flagged the app to end, this screen finishes, but the rest of this method still
// runs.
if ((mostCurrent._main._endapp)) { 
mostCurrent._activity.Finish();
 };
// The background is a left-to-right gradient from the blue colour to the red colour with square
// corners.
mostCurrent._gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"LEFT_RIGHT"),new int[]{mostCurrent._tpcolors._blue,mostCurrent._tpcolors._red});
mostCurrent._gd1.setCornerRadius((float) (0));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(mostCurrent._gd1.getObject()));
_phonewake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_timer4.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnreset.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Full brightness from the settings. Timer3 is then restarted by toggling it, so the 20-second
// idle count begins again.
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_update_score();
// The blinker picks up _warningflag again because activity_pause stopped it.
if (mostCurrent._warningblinker.IsInitialized()) { 
mostCurrent._warningblinker._setenabled(_warningflag);};
// Chr(13) ends each command line sent to the master.
_senddata("GetdetailsElimination"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
return "";
}
/**
 * Battery event handler. It logs the level and plug state, then redraws the battery label and
 * icon.
 */
public static String  _batterychanged(int _level,boolean _plugged) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("711141122","BatteryChanged: "+BA.NumberToString(_level)+", plugged: "+BA.ObjectToString(_plugged),0);
mostCurrent._tpui._updatebatteryui(mostCurrent.activityBA,mostCurrent._lblbattery,mostCurrent._imgbattery,_level,_plugged);
return "";
}
/**
 * Opens the freestyle technical screen in freestyle mode or the para accuracy screen in para mode.
 * In neither mode nothing opens; the create handler and the poomsae command hide this button in
 * that mode.
 */
public static String  _btnaccscore_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.keyclickFx((float) (1.0));
if ((mostCurrent._global._setfreestyle)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._freestyletech.getObject()));
 }else if((mostCurrent._global._setpara)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._paraacc.getObject()));
 };
return "";
}
/**
 * Deducts the low step when enough accuracy remains and pushes the step on the undo stack. Example
 * with a low step of 1: accuracy 40 becomes 39 (shown as 3.9), _accbuffer goes from 0 to 1,
 * _accarr[1] is 1, and the caption reads Correct last (1). When accuracy is below the step, only
 * brightness, sound and the idle timer react.
 */
public static String  _btnaccuracy1_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1.0));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if ((_accscore>=_acclow)) { 
_accscore = _accscore-_acclow;
_accbuffer = (int) (_accbuffer+1);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbuffer).trim()+")"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The count is raised before the write, so the newest deduction sits at index _accbuffer.
_accarr[_accbuffer] = _acclow;
_update_score();
if ((mostCurrent._global._vibrate)) { 
_pv.Vibrate(processBA,(long) (200));
 };
 };
return "";
}
/**
 * Works like the low-step button but uses the high step and a longer 600 ms vibration. Example
 * with a high step of 3 starting from 39: accuracy becomes 36, _accbuffer becomes 2, and
 * _accarr[2] is 3.
 */
public static String  _btnaccuracy2_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1.0));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if ((_accscore>=_acchigh)) { 
_accscore = _accscore-_acchigh;
_accbuffer = (int) (_accbuffer+1);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbuffer).trim()+")"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_accarr[_accbuffer] = _acchigh;
_update_score();
if ((mostCurrent._global._vibrate)) { 
_pv.Vibrate(processBA,(long) (600));
 };
 };
return "";
}
/**
 * Requests the list from the master. A list screen opens only when _process_message later receives
 * a matches| or cutoff| line.
 */
public static String  _btncategorylist_click() throws Exception{
_senddata("getcutoff");
return "";
}
/**
 * Ignored while accuracy is locked. The first press arms Timer5 and shows a toast. A second press
 * within three seconds sends ScoreConfirmed and disables all scoring and reset buttons; with the
 * deduction buttons disabled, _update_score and Timer4 stop sending. activity_resume or a
 * releaseacc command enables them again.
 */
public static boolean  _btnconfirm_click() throws Exception{
if ((anywheresoftware.b4a.keywords.Common.Not(mostCurrent._btnaccuracy1.getEnabled()))) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
if ((_exittries==0)) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_exittries = (int) (_exittries+1);
if ((_exittries==1)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Press this button again to confirm"),anywheresoftware.b4a.keywords.Common.False);
 }else if((_exittries>1)) { 
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1.0));
_senddata("ScoreConfirmed");
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnreset.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Pops the last deduction and adds it back. Continuing the example, with _accbuffer at 2 and
 * _accarr[2] at 3, accuracy 36 returns to 39, the count drops to 1 and the caption becomes Correct
 * last (1). At zero the caption loses its count and the button is disabled. It returns at once
 * when the stack is empty.
 */
public static String  _btncorrect1_click() throws Exception{
if ((_accbuffer<=0)) { 
return "";
 };
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1.0));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_score = _accarr[_accbuffer];
_accscore = _accscore+_score;
_accbuffer = (int) (_accbuffer-1);
if ((_accbuffer>0)) { 
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last ("+BA.NumberToString(_accbuffer).trim()+")"));
 }else {
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
 };
_update_score();
if ((_accbuffer<=0)) { 
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Opens the presentation screen for the current mode. The standard screen is used when neither
 * freestyle nor para is set; otherwise freestyle is checked before para.
 */
public static String  _btnpresscore_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.keyclickFx((float) (1.0));
if ((!mostCurrent._global._setfreestyle && !mostCurrent._global._setpara)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._presentation.getObject()));
 }else {
if ((mostCurrent._global._setfreestyle)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._freestyle.getObject()));
 }else if((mostCurrent._global._setpara)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._parapres.getObject()));
 };
 };
return "";
}
/**
 * Standalone reset. Scores and steps go back to their configured values, the undo stack empties,
 * the poomsae label reads StandAlone, and the button captions are rebuilt. Timer2 shows this
 * button only while the tablet is not registered.
 */
public static String  _btnreset_click() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightnessmax);
mostCurrent._myclick.standardFx((float) (1.0));
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_acclow = mostCurrent._global._acclow;
_acchigh = mostCurrent._global._acchigh;
_preslow = mostCurrent._global._preslow;
_preshigh = mostCurrent._global._preshigh;
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("StandAlone"));
_accbuffer = (int) (0);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
_setscores();
return "";
}
/**
 * A short tap only shows a hint; the reset itself is in the long-click handler.
 */
public static boolean  _btnresetscores_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please press longer for score reset..."),anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Resets both scores to their initial values and clears the undo stack. Unlike _btnreset_click, it
 * leaves the steps, captions and poomsae label unchanged.
 */
public static String  _btnresetscores_longclick() throws Exception{
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_accbuffer = (int) (0);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
return "";
}
/**
 * Shows the per-judge score panel and brings it to the front on the first incoming judge score.
 * While the panel is visible, later calls do nothing.
 */
public static String  _checkscoringvisible() throws Exception{
if ((mostCurrent._panel1.getVisible()==anywheresoftware.b4a.keywords.Common.False)) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.BringToFront();
 };
return "";
}
/**
 * Sets msg as single-line, centred text and picks the largest size between 6 and 100 whose
 * measured text fits in 80% of the label width and 90% of its height. A measuring error is written
 * to the error log, and the text keeps its old size.
 */
public static String  _fitlabeltext(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _msg) throws Exception{
 anywheresoftware.b4a.objects.drawable.CanvasWrapper _ccan = null;
 float _fntmaxwidth = 0f;
 float _fntmaxheight = 0f;
 float _lastlvalue = 0f;
 float _lastrvalue = 0f;
 float _lasthalf = 0f;
 try {
_lbl.setText(BA.ObjectToCharSequence(_msg));
_lbl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_ccan = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_ccan.Initialize((android.view.View)(_lbl.getObject()));
_fntmaxwidth = (float) (_lbl.getWidth()*0.8);
_fntmaxheight = (float) (_lbl.getHeight()*0.9);
_lastlvalue = (float) (6);
_lastrvalue = (float) (100);
 // binary search for the largest text size that still fits the label
while (_lastrvalue-_lastlvalue>0.1) {
// Each pass halves the interval. Starting from 6..100, ten passes bring the width below 0.1. The
// lower bound holds the last size that fitted, or 6 if none did, and that lower bound is applied.
_lasthalf = (float) ((_lastlvalue+_lastrvalue)/(double)2);
if (_ccan.MeasureStringWidth(_msg,_lbl.getTypeface(),_lasthalf)<=_fntmaxwidth && _ccan.MeasureStringHeight(_msg,_lbl.getTypeface(),_lasthalf)<=_fntmaxheight) { 
_lastlvalue = _lasthalf;
 }else {
_lastrvalue = _lasthalf;
 };
 };
_lbl.setTextSize(_lastlvalue);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._tperrorlog._writeerror(mostCurrent.activityBA,"ScoreEntry",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA),"");
 };
return "";
}
/**
 * Normalises the code, so " abc " becomes ABC, and returns the cached bitmap or loads
 * flags/ABC.gif from the assets and caches it. When loading fails, it logs and returns a wrapper
 * around null, which reports not initialised. Nothing is cached in that case, so the next call
 * tries again.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getflagbitmap(String _flagname) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_flagname = _flagname.trim().toUpperCase();
if (_flagcache.ContainsKey((Object)(_flagname))) { 
return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_flagcache.Get((Object)(_flagname))));
 };
try {
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"flags/"+_flagname+".gif");
_flagcache.Put((Object)(_flagname),(Object)(_bmp.getObject()));
return _bmp;
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("712648465","No picture available for flag "+_flagname,0);
 };
return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
}
/**
 * Allocates fresh, unbound wrappers for every view and helper of this instance; the layout load
 * binds the views by name afterwards. Of the static state, only _score is reset here.
 */
public static String  _globals() throws Exception{
mostCurrent._btnaccuracy1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaccuracy2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncorrect1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnpresscore = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnaccscore = new anywheresoftware.b4a.objects.ButtonWrapper();
_score = 0;
mostCurrent._lblaccuracy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpresentation = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconnected = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgbattery = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgwifi = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblbattery = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpoomsae = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorteam = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcompetitorcount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwifi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltype = new anywheresoftware.b4a.objects.LabelWrapper();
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
mostCurrent._imgflag = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnresetscores = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblwifistrength = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwifissid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncategorylist = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._warningblinker = new labelblinker();
return "";
}
/**
 * Completion handler for HTTP jobs that target this activity. It logs the response body or the
 * error for SendData and RegisterTablet jobs, does nothing for other names, and releases every
 * job.
 */
public static String  _jobdone(httpjob _job) throws Exception{
switch (BA.switchObjectToInt(_job._jobname,"SendData","RegisterTablet")) {
case 0: {
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("711993095","SendData successful: "+_job._getstring(),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("711993097","SendData failed: "+_job._errormessage,0);
 };
 break; }
case 1: {
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("711993103","Tablet registration successful",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("711993105","Tablet registration failed: "+_job._errormessage,0);
 };
 break; }
}
;
_job._release();
return "";
}
/**
 * A tap on the judges' panel hides it until the next judge score arrives.
 */
public static String  _panel1_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Sets up the process-wide state: the 100-slot deduction stack, zeroed scores and steps, the four
 * timers, the wake lock, the brightness helper and the flag cache.
 */
public static String  _process_globals() throws Exception{
_pv = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_standalone = false;
_batterylevel = "";
_pluggedlevel = false;
_accscore = 0;
_presscore = 0;
_accarr = new double[(int) (100)];
_accbuffer = 0;
_acclow = 0;
_acchigh = 0;
_preslow = 0;
_preshigh = 0;
_phonewake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_poomsae = "";
_exittries = 0;
_timer2 = new anywheresoftware.b4a.objects.Timer();
_timer3 = new anywheresoftware.b4a.objects.Timer();
_timer4 = new anywheresoftware.b4a.objects.Timer();
_timer5 = new anywheresoftware.b4a.objects.Timer();
_bn = new flm.b4a.brightness.Brightness();
_matchlist = "";
_warningflag = false;
_flagcache = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Splits the message on CR LF and treats each line as a command. Each command is matched without
 * regard to case on a fixed-length prefix, in the order written, and the first prefix that matches
 * wins. Each line has its own try, so one bad line is logged and the remaining lines are still
 * processed.
 */
public static String  _process_message(String _message) throws Exception{
 String[] _items = null;
 int _i = 0;
 String _cmd = "";
 String _cat = "";
 anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _flag = null;
// Cleared for every message, even one with no setpoomsae line.
_poomsae = "";
_items = new String[(int) (0)];
java.util.Arrays.fill(_items,"");
// The split pattern is the CR LF pair, so a line that ends in only CR or only LF stays joined to
// the next one.
_items = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))),_message);
anywheresoftware.b4a.keywords.Common.LogImpl("711796491","ScoreEntry: Processing message: "+_message,0);
{
final int step7 = 1;
final int limit7 = (int) (_items.length-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
try {
// Ten spaces of padding let short commands be compared by substring. For example, "alive" becomes
// 15 characters, enough for every prefix test up to its own. A line too short for a longer prefix
// test throws, and the per-line catch handles it.
_cmd = _items[_i]+"          ";
// reset sets the scores back to their initial values and clears the undo stack; the steps are
// kept.
if ((_cmd.substring((int) (0),(int) (5)).toLowerCase().equals("reset"))) { 
_accscore = mostCurrent._global._accuracypointsinit;
_presscore = mostCurrent._global._presentationpointsinit;
_accbuffer = (int) (0);
mostCurrent._btncorrect1.setText(BA.ObjectToCharSequence("Correct last"));
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_update_score();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("sideaside"))) { 
// sideaside finishes this screen and starts the scoreentrysideaside activity.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._scoreentrysideaside.getObject()));
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("matches|"))) { 
// matches| and cutoff| keep the rest of the line in _matchlist, then open the categorylist or
// cutoff screen.
_matchlist = _cmd.substring((int) (8),_cmd.length()).trim();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._categorylist.getObject()));
 }else if((_cmd.substring((int) (0),(int) (7)).toLowerCase().equals("cutoff|"))) { 
_matchlist = _cmd.substring((int) (7),_cmd.length()).trim();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._cutoff.getObject()));
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("j1_acc: "))) { 
// Each jN_acc: or jN_pres: line fills that judge's box and shows the panel.
mostCurrent._j1_acc.setText(BA.ObjectToCharSequence(_cmd.substring((int) (8),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("j2_acc: "))) { 
mostCurrent._j2_acc.setText(BA.ObjectToCharSequence(_cmd.substring((int) (8),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("j3_acc: "))) { 
mostCurrent._j3_acc.setText(BA.ObjectToCharSequence(_cmd.substring((int) (8),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("j4_acc: "))) { 
mostCurrent._j4_acc.setText(BA.ObjectToCharSequence(_cmd.substring((int) (8),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("j5_acc: "))) { 
mostCurrent._j5_acc.setText(BA.ObjectToCharSequence(_cmd.substring((int) (8),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("j6_acc: "))) { 
mostCurrent._j6_acc.setText(BA.ObjectToCharSequence(_cmd.substring((int) (8),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("j7_acc: "))) { 
mostCurrent._j7_acc.setText(BA.ObjectToCharSequence(_cmd.substring((int) (8),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("j1_pres: "))) { 
mostCurrent._j1_pres.setText(BA.ObjectToCharSequence(_cmd.substring((int) (9),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("j2_pres: "))) { 
mostCurrent._j2_pres.setText(BA.ObjectToCharSequence(_cmd.substring((int) (9),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("j3_pres: "))) { 
mostCurrent._j3_pres.setText(BA.ObjectToCharSequence(_cmd.substring((int) (9),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("j4_pres: "))) { 
mostCurrent._j4_pres.setText(BA.ObjectToCharSequence(_cmd.substring((int) (9),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("j5_pres: "))) { 
mostCurrent._j5_pres.setText(BA.ObjectToCharSequence(_cmd.substring((int) (9),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("j6_pres: "))) { 
mostCurrent._j6_pres.setText(BA.ObjectToCharSequence(_cmd.substring((int) (9),_cmd.length()).trim()));
_checkscoringvisible();
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("j7_pres: "))) { 
// The j7_pres branch shows the panel before setting the text, which gives the same result as the
// other judge branches.
_checkscoringvisible();
mostCurrent._j7_pres.setText(BA.ObjectToCharSequence(_cmd.substring((int) (9),_cmd.length()).trim()));
 }else if((_cmd.substring((int) (0),(int) (5)).toLowerCase().equals("alive"))) { 
// alive shows a long toast confirming the link.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("WIFI Connection Alive"),anywheresoftware.b4a.keywords.Common.True);
 }else if((_cmd.substring((int) (0),(int) (13)).toLowerCase().equals("clearsettings"))) { 
// clearsettings resets the stored settings and reloads them into global. The current scores and
// steps in this class are not changed.
mostCurrent._global._initvalues(mostCurrent.activityBA);
mostCurrent._global._readvalues(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Settings have been cleared"),anywheresoftware.b4a.keywords.Common.True);
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("clearflag"))) { 
// clearflag removes the flag bitmap and hides the image.
mostCurrent._imgflag.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._imgflag.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("blockacc"))) { 
// blockacc locks deduction and undo. While locked, _update_score and Timer4 send nothing, and
// confirm presses are ignored.
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (10)).toLowerCase().equals("releaseacc"))) { 
// releaseacc unlocks accuracy, enables the long-press reset and hides the panel. The correct
// button is enabled even when the stack is empty; its handler then returns at once.
mostCurrent._btnaccuracy1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btncorrect1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("blockpres"))) { 
// blockpres and releasepres only gate the presentation button, and release also enables the
// long-press reset and hides the panel.
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (11)).toLowerCase().equals("releasepres"))) { 
mostCurrent._btnpresscore.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnresetscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (11)).toLowerCase().equals("getaccscore"))) { 
// getaccscore, getpresscore and getbattery reply through _senddata with a CR-terminated line: a
// label followed by the raw tenths value or the battery text.
_senddata("Acc "+BA.NumberToString(_accscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_cmd.substring((int) (0),(int) (12)).toLowerCase().equals("getpresscore"))) { 
_senddata("Pres "+BA.NumberToString(_presscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_cmd.substring((int) (0),(int) (10)).toLowerCase().equals("getbattery"))) { 
_senddata("Battery "+mostCurrent._lblbattery.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else if((_cmd.substring((int) (0),(int) (11)).toLowerCase().equals("setaccinit "))) { 
// setaccinit sets the initial and the current accuracy from the rest of the line, so "setaccinit
// 40" shows 4.0. The new initial value is kept in global without a save here.
mostCurrent._global._accuracypointsinit = (double)(Double.parseDouble(_cmd.substring((int) (11),_cmd.length())));
_accscore = mostCurrent._global._accuracypointsinit;
mostCurrent._lblaccuracy.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_cmd.substring((int) (0),(int) (9)).toLowerCase().equals("freestyle"))) { 
// freestyle, para and poomsae switch the scoring mode. Each one sets exactly one of the three
// global mode flags, saves the settings, and shows or hides the deduction controls, labels and
// panel for that mode.
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Freestyle"));
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (4)).toLowerCase().equals("para"))) { 
// Only four characters are compared here, so any line starting with para that no earlier branch
// caught selects para mode.
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setText(BA.ObjectToCharSequence("PARA"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label6.setText(BA.ObjectToCharSequence("PARA"));
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Poomsae PARA"));
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (7)).toLowerCase().equals("poomsae"))) { 
// poomsae restores the standard layout that activity_create shows, with Deduction captions.
mostCurrent._global._setfreestyle = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._setpoomsae = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._global._setpara = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._global._savevalues(mostCurrent.activityBA);
mostCurrent._btncorrect1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccscore.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnaccuracy1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnaccuracy2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label3.setText(BA.ObjectToCharSequence("Deduction"));
mostCurrent._label4.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label5.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label6.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label6.setText(BA.ObjectToCharSequence("Deduction"));
mostCurrent._lblpoomsae.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbltype.setText(BA.ObjectToCharSequence("Recognized Poomsae"));
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if((_cmd.substring((int) (0),(int) (11)).toLowerCase().equals("elimination"))) { 
// elimination and standard only relabel the list button.
mostCurrent._btncategorylist.setText(BA.ObjectToCharSequence("Matches"));
 }else if((_cmd.substring((int) (0),(int) (8)).toLowerCase().equals("standard"))) { 
mostCurrent._btncategorylist.setText(BA.ObjectToCharSequence("Cut-off list"));
 }else if((_cmd.substring((int) (0),(int) (12)).toLowerCase().equals("setpresinit "))) { 
// setpresinit sets and saves the initial presentation value and also replaces the current
// presentation score.
mostCurrent._global._presentationpointsinit = (double)(Double.parseDouble(_cmd.substring((int) (12),_cmd.length())));
_presscore = mostCurrent._global._presentationpointsinit;
mostCurrent._lblpresentation.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._global._savevalues(mostCurrent.activityBA);
 }else if((_cmd.substring((int) (0),(int) (12)).toLowerCase().equals("setaccscore "))) { 
// setaccscore and setpresscore overwrite the live score and its label. They leave the undo stack
// alone and send nothing.
_accscore = (double)(Double.parseDouble(_cmd.substring((int) (12),_cmd.length())));
mostCurrent._lblaccuracy.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_cmd.substring((int) (0),(int) (13)).toLowerCase().equals("setpresscore "))) { 
_presscore = (double)(Double.parseDouble(_cmd.substring((int) (13),_cmd.length())));
mostCurrent._lblpresentation.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 }else if((_cmd.substring((int) (0),(int) (10)).toLowerCase().equals("setacclow "))) { 
// Step setters read exactly one character after the prefix. For example, "setacclow 2" gives 2,
// which shows as 0.2 on the button, and any second digit is ignored. Each step is saved and the
// captions refreshed.
_acclow = (double)(Double.parseDouble(_cmd.substring((int) (10),(int) (11))));
mostCurrent._global._acclow = _acclow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_cmd.substring((int) (0),(int) (11)).toLowerCase().equals("setacchigh "))) { 
_acchigh = (double)(Double.parseDouble(_cmd.substring((int) (11),(int) (12))));
mostCurrent._global._acchigh = _acchigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_cmd.substring((int) (0),(int) (11)).toLowerCase().equals("setpreslow "))) { 
_preslow = (double)(Double.parseDouble(_cmd.substring((int) (11),(int) (12))));
mostCurrent._global._preslow = _preslow;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_cmd.substring((int) (0),(int) (12)).toLowerCase().equals("setpreshigh "))) { 
_preshigh = (double)(Double.parseDouble(_cmd.substring((int) (12),(int) (13))));
mostCurrent._global._preshigh = _preshigh;
mostCurrent._global._savevalues(mostCurrent.activityBA);
_setscores();
 }else if((_cmd.substring((int) (0),(int) (11)).toLowerCase().equals("setpoomsae "))) { 
// setpoomsae shows "Poomsae: name", or an empty label when no name follows. While the tablet is
// not registered, Timer2 overwrites the label with StandAlone every second.
_poomsae = _cmd.substring((int) (11),_cmd.length()).trim();
if ((_poomsae.equals("") == false)) { 
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("Poomsae: "+_poomsae));
 }else {
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence(""));
 };
 }else if((_cmd.substring((int) (0),(int) (12)).toLowerCase().equals("setcategory "))) { 
// setcategory fills the category label. Timer2 enables the list button only while that label is
// non-empty.
_cat = _cmd.substring((int) (12),_cmd.length()).trim();
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(_cat));
 }else if((_cmd.substring((int) (0),(int) (15)).toLowerCase().equals("competitorname "))) { 
// Competitor name, team, country code and count are stored in the blue-side fields of global and
// displayed.
mostCurrent._global._competitornameblue = _cmd.substring((int) (15),_cmd.length()).trim();
mostCurrent._lblcompetitorname.setText(BA.ObjectToCharSequence(mostCurrent._global._competitornameblue));
 }else if((_cmd.substring((int) (0),(int) (15)).toLowerCase().equals("competitorteam "))) { 
mostCurrent._global._competitorteamblue = _cmd.substring((int) (15),_cmd.length()).trim();
mostCurrent._lblcompetitorteam.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorteamblue));
 }else if((_cmd.substring((int) (0),(int) (22)).toLowerCase().equals("competitorcountrycode "))) { 
// A flag that cannot be loaded hides the image, so the previous competitor's flag is not left on
// screen.
mostCurrent._global._competitorcountrycodeblue = _cmd.substring((int) (22),_cmd.length()).trim();
_flag = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_flag = _getflagbitmap(mostCurrent._global._competitorcountrycodeblue);
if (_flag.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._imgflag.setBitmap((android.graphics.Bitmap)(_flag.getObject()));
mostCurrent._imgflag.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._imgflag.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._imgflag.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else if((_cmd.substring((int) (0),(int) (16)).toLowerCase().equals("competitorcount "))) { 
mostCurrent._global._competitorcount = _cmd.substring((int) (16),_cmd.length()).trim();
mostCurrent._lblcompetitorcount.setText(BA.ObjectToCharSequence(mostCurrent._global._competitorcount));
 };
 } 
       catch (Exception e89) {
			// Per-line catch: the failing line is logged and the loop continues.
			processBA.setLastException(e89);
anywheresoftware.b4a.keywords.Common.LogImpl("711796794","Command error: "+_cmd,0);
 };
 }
};
return "";
}
/**
 * Shows the asset WIFI_<quality>.png, so quality 3 loads WIFI_3.png.
 */
public static String  _qualitychanged(int _quality) throws Exception{
mostCurrent._imgwifi.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"WIFI_"+BA.NumberToString(_quality)+".png").getObject()));
return "";
}
/**
 * Shows SERVER OK on green or NO SERVER on red in the connection label, in bold. It sets
 * _warningflag to match and starts or stops the blinking, then sizes the text to fit the label.
 */
public static String  _registrationstatereceived(boolean _registered) throws Exception{
 String _displaymsg = "";
anywheresoftware.b4a.keywords.Common.LogImpl("711403266","RegistrationStateReceived: "+BA.ObjectToString(_registered),0);
mostCurrent._lblconnected.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD));
if (_registered==anywheresoftware.b4a.keywords.Common.True) { 
_displaymsg = "SERVER OK";
mostCurrent._lblconnected.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblconnected.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._lblconnected.setVisible(anywheresoftware.b4a.keywords.Common.True);
_warningflag = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._warningblinker._setenabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_displaymsg = "NO SERVER";
mostCurrent._lblconnected.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblconnected.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lblconnected.setVisible(anywheresoftware.b4a.keywords.Common.True);
_warningflag = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._warningblinker._setenabled(anywheresoftware.b4a.keywords.Common.True);
 };
_fitlabeltext(mostCurrent._lblconnected,_displaymsg);
return "";
}
public static String  _senddata(String _cmd) throws Exception{
 String _url = "";
 anywheresoftware.b4a.objects.StringUtils _su = null;
 String _masteraddr = "";
 String _encodedcmd = "";
 httpjob _job = null;
 String _mport = "";
 String _courtno = "";
 String _judgeno = "";
_masteraddr = mostCurrent._global._masterdevice.trim();
if ((_masteraddr.equals(""))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("711927557","SendData: master address is empty",0);
return "";
 };
_su = new anywheresoftware.b4a.objects.StringUtils();
_mport = BA.NumberToString(mostCurrent._global._masterport);
_courtno = BA.NumberToString(mostCurrent._global._court);
_judgeno = BA.NumberToString(mostCurrent._global._judge);
_encodedcmd = _su.EncodeUrl(_cmd,"UTF8");
_url = "http://"+_masteraddr+":"+_mport+"/command?court="+_courtno+"&judge="+_judgeno+"&command="+_encodedcmd;
_job = new httpjob();
// The SendData job name routes the result to the matching case in _jobdone.
_job._initialize(processBA,"SendData",scoreentry.getObject());
_job._download(_url);
return "";
}
/**
 * Shows the accuracy steps in points on the two deduction buttons, so a low step of 1 reads 0.1
 * and a high step of 3 reads 0.3.
 */
public static String  _setscores() throws Exception{
mostCurrent._btnaccuracy1.setText(BA.ObjectToCharSequence((_acclow/(double)10)));
mostCurrent._btnaccuracy2.setText(BA.ObjectToCharSequence((_acchigh/(double)10)));
return "";
}
/**
 * Sets the shared DateTime format to 12-hour h:mm a and shows the current time, such as 2:05 PM.
 * Later Time calls elsewhere also use that format.
 */
public static String  _showtime() throws Exception{
 String _time = "";
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("h:mm a");
_time = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._lbltijd.setText(BA.ObjectToCharSequence(_time));
return "";
}
/**
 * Runs each second. It updates the clock and recomputes _standalone. The StandAlone label, the
 * reset button and the confirm button follow the registration state, and the court/judge and Wi-Fi
 * labels are refreshed.
 */
public static String  _timer2_tick() throws Exception{
_showtime();
_standalone = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tpwebserver._tabletregistered);
if (mostCurrent._tpwebserver._tabletregistered==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblpoomsae.setText(BA.ObjectToCharSequence("StandAlone"));};
mostCurrent._btnreset.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tpwebserver._tabletregistered));
mostCurrent._btnconfirm.setVisible(mostCurrent._tpwebserver._tabletregistered);
// The list button is enabled only while a category is shown.
mostCurrent._btncategorylist.setEnabled(BA.ObjectToBoolean(!mostCurrent._lblcategory.getText().equals("")));
mostCurrent._lbljudge.setText(BA.ObjectToCharSequence("Court "+BA.NumberToString(mostCurrent._global._court)+" / Judge "+BA.NumberToString(mostCurrent._global._judge)));
mostCurrent._lblwifissid.setText(BA.ObjectToCharSequence(mostCurrent._tpdeviceservice._ssid(mostCurrent.activityBA)));
mostCurrent._lblwifistrength.setText(BA.ObjectToCharSequence(mostCurrent._tpdeviceservice._wifiquality(mostCurrent.activityBA)));
return "";
}
/**
 * Idle dim: sets the normal brightness from the settings and stops, so it fires once per restart.
 */
public static String  _timer3_tick() throws Exception{
_bn.SetScreenBrightnessMode((int) (0));
_bn.SetScreenBrightness(mostCurrent._global._brightness);
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Periodic re-send. _update_score repeats the registration and unlock checks and also requires
 * _standalone to be false.
 */
public static String  _timer4_tick() throws Exception{
if ((mostCurrent._tpwebserver._tabletregistered)) { 
if ((mostCurrent._btnaccuracy1.getEnabled() && mostCurrent._btnaccuracy2.getEnabled())) { 
_update_score();
 };
 };
return "";
}
/**
 * The window has expired, so the next back or confirm press counts as a first press again.
 */
public static String  _timer5_tick() throws Exception{
_timer5.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_exittries = (int) (0);
return "";
}
/**
 * Shows both scores with one decimal by dividing the tenths by 10, so 36 shows as 3.6. It sends
 * Acc and Pres lines to the master only when the tablet is registered, not standalone, and both
 * deduction buttons are enabled.
 */
public static String  _update_score() throws Exception{
mostCurrent._lblaccuracy.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_accscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lblpresentation.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_presscore/(double)10,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
// _standalone is refreshed only on Timer2 ticks, so it can trail the web server's registration
// flag by up to one second.
if ((anywheresoftware.b4a.keywords.Common.Not(_standalone) && mostCurrent._tpwebserver._tabletregistered && mostCurrent._btnaccuracy1.getEnabled() && mostCurrent._btnaccuracy2.getEnabled())) { 
_senddata("Acc "+BA.NumberToString(_accscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_senddata("Pres "+BA.NumberToString(_presscore)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
};
return "";
}
}
