/*
 * Entry screen of the app, with no layout of its own. The first onCreate in a process builds the
 * process-wide BA; each onCreate then polls until the empty layout has a size, and only then
 * builds this instance's BA, runs every module's process globals, raises activity_create and
 * raises activity_resume. The static fields mostCurrent, processBA, isFirst and previousOne are
 * shared by all instances, so callbacks check mostCurrent and drop work meant for an instance that
 * has since been replaced or paused. Other Android callbacks (menu, keys, pause, resume, results,
 * permissions) go on to processBA as hooks or events. On the first create, _activity_create loads
 * the settings, starts three services and the web server, and opens the scoring screen.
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

public class main extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set.
	 */
	public static main mostCurrent;
	/**
	 * Reset to False by each onCreate. WaitForLayout stops once it is True.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as
	 * FirstTime, so the startup in _activity_create runs once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and kept for later instances, so a non-null
	 * value means this is not the first create.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Set on a pause that is not finishing. The next onCreate finishes that instance if it is not
     * the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When True, onPause still raises activity_pause but keeps mostCurrent and leaves the activity
     * marked as running.
     */
    public static boolean dontPause;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * True until a scoring screen has been resumed once. scoreentry sets it back to True on pause, so
 * a screen created after a pause starts from the configured initial scores.
 */
public static boolean _firststart = false;
/**
 * When True, the scoring screens finish themselves on resume.
 */
public static boolean _endapp = false;
public garnotor.poomsae.score.v3.global _global = null;
public garnotor.poomsae.score.v3.config _config = null;
public garnotor.poomsae.score.v3.pe _pe = null;
public garnotor.poomsae.score.v3.configscores _configscores = null;
public garnotor.poomsae.score.v3.license _license = null;
public garnotor.poomsae.score.v3.presentation _presentation = null;
public garnotor.poomsae.score.v3.freestyle _freestyle = null;
public garnotor.poomsae.score.v3.scale _scale = null;
public garnotor.poomsae.score.v3.freestyletech _freestyletech = null;
public garnotor.poomsae.score.v3.scoreentrysideaside _scoreentrysideaside = null;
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
 * Looked up on the first key press and cached, so subExists runs once per instance.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;

/**
 * Runs the process globals of every module once per process. Each other module reaches this
 * through reflection from its own onCreate, so whichever component is created first sets them up.
 */
public static void initializeProcessGlobals() {
    
    // The flag is set before the calls, so a second call made while the list runs returns at once
    // instead of running it again.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
global._process_globals();
pe._process_globals();
scale._process_globals();
scoreentrysideaside._process_globals();
scoreentry._process_globals();
starter._process_globals();
tpcolors._process_globals();
tpdeviceservice._process_globals();
tperrorlog._process_globals();
tpui._process_globals();
tpwebserver._process_globals();
wifiquality._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			// Checked exceptions are rethrown unchecked because callers declare none. The flag is
			// already set, so a later call does not run the list again.
			throw new RuntimeException(e);
		}
    }
}
public static Class<?> getObject() {
		return main.class;
	}
	

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The display density is recorded only once, when processBA is built.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Counts as paused until afterFirstLayout clears it after activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which is why
		// this comes first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // Stays cleared until afterFirstLayout stores a weak reference to this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first 5 ms layout check is posted here only when startFromActivity returns True.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the layout has a non-zero width, then fixes its LayoutParams to the
     * measured size. For example, a 1080 by 1920 view gets params of exactly 1080 by 1920, and
     * then afterFirstLayout runs.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            // After a pause has cleared mostCurrent, polling ends with no retry.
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
    private void afterFirstLayout() {
        // A replaced instance that finishes its layout late does nothing, so only the front
        // instance builds a BA.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before globals and before activity_create, because _activity_create
        // reads module fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent may have changed during activity_create. In that case
		// no resume is raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called through reflection on API 11 and later, so the menu is rebuilt with items
				// added during activity_create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item, and items keep the order in which they were
		// added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
		// A hook that returns True takes over the whole menu.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, False tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the action bar
				        // when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased, so a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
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
    // Always returns True, so the menu is shown after any hook has adjusted it.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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

    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that handles the key ends it. Otherwise, if activity_keypress exists, Back on API
        // 18 and later is handled in a later message and reported as consumed at once, while other
        // keys are handled right away.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event}))
            return true;
      if (onKeySubExist == null)
          onKeySubExist = processBA.subExists("activity_keypress");
      if (onKeySubExist) {
          if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
              android.os.Build.VERSION.SDK_INT >= 18) {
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * activity_keypress returning False lets the key through, except Back, which then finishes
         * the activity and counts as consumed. Null or True consumes the key. For example, False
         * for Back calls finish() and returns True.
         */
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
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event}))
            return true;
      if (onKeyUpSubExist == null)
          onKeyUpSubExist = processBA.subExists("activity_keyup");
      if (onKeyUpSubExist) {
          Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
          // A missing or True result consumes the key. Only False passes it to the default
          // handling.
          if (res == null || res == true)
              return true;
      }
		return super.onKeyUp(keyCode, event);
	}
	@Override 
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so that getIntent returns the newest intent rather than the one that created the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout built _activity raises no event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a pause that is not finishing keeps this instance for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that a destroyed instance is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised in a later message, and only for an activity whose create has
        	// completed.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs later on the main thread. It does nothing if another instance took over or a pause
     * cleared mostCurrent in the meantime. The weak reference does not keep a replaced activity
     * alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result first goes to processBA's result handling, and then the hook sees the codes
        // without the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises globals, which sets this activity's per-instance variables before
		// activity_create.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Each permission raises its own activity_permissionresult, with True when its result is 0
        // (PERMISSION_GRANTED). For example, two permissions where the second is denied give
        // (first, True) and then (second, False).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * main has no layout of its own. On the first create it loads the settings, has the services
 * started, starts the tablet's web server on the configured port and opens the scoring screen.
 * A later create (after Back twice on a scoring screen) does nothing, so main stays in front.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// The settings are read before the web server is started, so the port comes from the file.
mostCurrent._global._readvalues(mostCurrent.activityBA);
// The pe, wifiquality and tpwebserver services are started in this order, after the settings are
// read.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._pe.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._wifiquality.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._tpwebserver.getObject()));
// Delayed, so it runs once the tpwebserver service is created.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._tpwebserver.getObject()),"StartServer",(Object)(mostCurrent._global._communicationport));
// The scoring screen opens in front, and main stays below it.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._scoreentry.getObject()));
 };
return "";
}
public static String  _process_globals() throws Exception{
// Run once per process through initializeProcessGlobals, so scoring screens start with the initial
// scores and are not told to finish.
_firststart = anywheresoftware.b4a.keywords.Common.True;
_endapp = anywheresoftware.b4a.keywords.Common.False;
return "";
}
}
