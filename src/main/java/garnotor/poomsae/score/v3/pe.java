/*
 * Runs as an Android service that listens for battery broadcasts and keeps the latest battery
 * level and charging state in static fields, which tpdeviceservice reads directly. Process globals
 * create the PhoneEvents object and set the level to -1, and service_create then initializes it
 * with the "PE" prefix so battery events arrive in _pe_batterychanged. Each event updates the
 * stored fields and forwards them through _sendbatterychanged to the one object registered with
 * _seteventtarget, as a delayed BatteryChanged call. Clearing the target, or destroying the
 * service, stops the forwarding, but the stored values stay readable.
 */
package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class pe extends  android.app.Service{
	/**
	 * Starts this service for any broadcast it receives; the received intent, when present, rides
	 * along under the b4a_internal_intent extra, and a null intent starts the service with no
	 * extra.
	 */
	public static class pe_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (pe) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, pe.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Points at the live service instance; it is set in onCreate, cleared in onDestroy, and used
     * by _pe_batterychanged to reach the error log module.
     */
    static pe mostCurrent;
	/**
	 * Static, so it outlives any single service instance; the null check in onCreate builds it
	 * only once per process, and later re-creations reuse it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return pe.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // First creation in the process only: build the BA, run main.initializeProcessGlobals
        // through reflection, and load the sub table. A reflection failure is rethrown as a
        // RuntimeException, which aborts service creation.
        if (processBA == null) {
		processBA = new BA(this, null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.pe");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Fills htSubs, the name-to-method table that handleStart queries for service_start.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.pe", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When startFromServiceCreate returns false, service_create is not raised here; the
        // runnable queued in onStartCommand raises it later, just before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (pe) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy onStart callback is routed through onStartCommand with zero flags and start
		// id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper.onStartCommand returns true, handleStart goes through the runnable.
    	// Otherwise the create event and the start handling are queued together with
    	// addWaitForLayout, in that order, and removeWaitForLayout is called once both have run.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (pe) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: after the system kills the service it is not recreated unless new
		// start intents arrive.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	 BA.LogInfo("** Service (pe) Start **");
    	// The signature of service_start decides the call. With a parameter, the intent is wrapped
    	// by handleStartIntent first, which is the case for this module's one-parameter
    	// _service_start. With no such sub, nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (pe) Timeout **");
        // The start id is passed to service_timeout in a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
   
    @Override
	public void onDestroy() {
        // service_destroy is raised while processBA.service still points here, and its handler
        // sets the event target to Null so no further BatteryChanged calls go out. Only then is
        // the service detached and marked paused; processBA and the stored battery values are
        // kept.
        super.onDestroy();
        BA.LogInfo("** Service (pe) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _process_globals and initialized in _service_create; it delivers the battery events.
 */
public static anywheresoftware.b4a.phone.PhoneEvents _pe1 = null;
/**
 * Holds -1 until the first battery event arrives; tpdeviceservice._batterylevel returns it as is,
 * and _seteventtarget uses the sign to decide whether to replay.
 */
public static int _battery = 0;
public static boolean _batteryplugged = false;
/**
 * Starts as a plain new Object rather than Null, so the Null guard in _sendbatterychanged only
 * skips once _cleareventtarget or _service_destroy has run.
 */
public static Object _eventtarget = null;
public garnotor.poomsae.score.v3.main _main = null;
public garnotor.poomsae.score.v3.global _global = null;
public garnotor.poomsae.score.v3.config _config = null;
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
 * A small record pairing a level with a plugged flag; Initialize resets it to 0 and false and
 * marks it initialized, and toString prints its fields through BA.TypeToString.
 */
public static class _batteryinfo{
public boolean IsInitialized;
public int Level;
public boolean Plugged;
public void Initialize() {
IsInitialized = true;
Level = 0;
Plugged = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * After this, battery events still update _battery and _batteryplugged, but nothing is forwarded.
 */
public static String  _cleareventtarget() throws Exception{
_eventtarget = anywheresoftware.b4a.keywords.Common.Null;
anywheresoftware.b4a.keywords.Common.LogImpl("73211267","PE: EventTarget cleared",0);
return "";
}
/**
 * Only the level and plugged values are kept. Any exception is stored as the last exception and
 * written to the error log under the label "PE.PE_BatteryChanged", and it is not rethrown to the
 * event source.
 */
public static String  _pe_batterychanged(int _level,int _scale,boolean _plugged,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.LogImpl("73014659","PE_BatteryChanged fired: "+BA.NumberToString(_level),0);
_battery = _level;
_batteryplugged = _plugged;
_sendbatterychanged();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._tperrorlog._writeerror(processBA,"PE.PE_BatteryChanged",anywheresoftware.b4a.keywords.Common.LastException(processBA),"");
 };
return "";
}
public static String  _process_globals() throws Exception{
_pe1 = new anywheresoftware.b4a.phone.PhoneEvents();
// -1 means no battery level has been received yet
_battery = (int) (-1);
_batteryplugged = false;
_eventtarget = new Object();
return "";
}
/**
 * The target must have a sub named BatteryChanged. CallSubDelayed3 posts the call, so it runs
 * after the current code returns. For example, level 42 while charging later calls
 * BatteryChanged(42, True) on the target; a target without that sub only gets a log line.
 */
public static String  _sendbatterychanged() throws Exception{
if (_eventtarget== anywheresoftware.b4a.keywords.Common.Null) {
anywheresoftware.b4a.keywords.Common.LogImpl("73080195","PE: EventTarget is Null; callback skipped",0);
return "";
 };
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,_eventtarget,"BatteryChanged")) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_eventtarget,"BatteryChanged",(Object)(_battery),(Object)(_batteryplugged));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("73080206","PE: BatteryChanged does not exist in target",0);
 };
return "";
}
public static String  _service_create() throws Exception{
// The "PE" prefix is what routes the battery event to _pe_batterychanged; _pe1 must already exist
// from _process_globals.
_pe1.Initialize(processBA,"PE");
return "";
}
public static String  _service_destroy() throws Exception{
_eventtarget = anywheresoftware.b4a.keywords.Common.Null;
return "";
}
/**
 * Only one target is kept, so this replaces any earlier one. If an event with level 80 came in
 * before, the new target at once gets BatteryChanged(80, plugged); while _battery is still -1 it
 * waits for the next event.
 */
public static String  _seteventtarget(Object _target) throws Exception{
_eventtarget = _target;
anywheresoftware.b4a.keywords.Common.LogImpl("73145732","PE: EventTarget set",0);
// send the last known state right away if there is one
if (_battery>=0) {
_sendbatterychanged();
 };
return "";
}
/**
 * Takes the intent parameter, so handleStart passes an IntentWrapper, but does nothing with it.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
