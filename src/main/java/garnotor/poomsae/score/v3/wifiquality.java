/*
 * Polls WiFi quality every two seconds in a background service and forwards each change to one
 * registered target. Android lifecycle callbacks create the shared processBA and route create,
 * start, timeout and destroy into the service_* subs below. A nested receiver can start the
 * service from a broadcast. service_create arms Timer2, and its tick reads quality from the
 * tpdeviceservice module and keeps the last value in _lastquality. When the value differs, the
 * tick calls QualityChanged on _eventtarget. seteventtarget and cleareventtarget replace the
 * target, and seteventtarget also forces the next tick to report.
 */
package garnotor.poomsae.score.v3;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class wifiquality extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy; the tick reaches the tpdeviceservice module
	 * through it.
	 */
	static wifiquality mostCurrent;
	/**
	 * Static, so it outlives a single service instance: the setup block in onCreate runs only
	 * while this is still null, so once per process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() { return wifiquality.class; }
     public wifiquality() {
     }

     @Override
      public void onCreate() {
          super.onCreate();
         mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.wifiquality");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are initialized by invoking main's static
                // initializeProcessGlobals through reflection; any failure is rethrown unchecked,
                // so service creation stops there.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so they can be found by name, as handleStart does
            // when it looks up service_start in htSubs.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.wifiquality", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper returns false, nothing is raised here; onStartCommand has a
        // separate path that raises service_create together with the start event.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (wifiquality) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
     }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
		// Older start entry point; it forwards with zero flags and a zero startId so both entry
		// points share one handler.
		onStartCommand(intent, 0, 0);
      }
 @Override
  public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
      // If the starter helper does not accept the handleStart runnable, a deferred runnable raises
      // service_create and then the start event, and removes its wait afterwards.
      if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
          public void run() {
              handleStart(intent);
          }}))
		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (wifiquality) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: if the process is killed, Android does not recreate the service until a new
        // start request arrives.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (wifiquality) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // _service_start takes the starting intent, so the wrapper path runs here; a
            // parameterless sub would be raised without it.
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
        BA.LogInfo("** Service (wifiquality) Timeout **");
       // The start id reaches the service_timeout sub inside a B4A Map under the key StartId.
       anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
		params.Initialize();
		params.Put("StartId",startId);
    	processBA.raiseEvent(null, "service_timeout", params);
    }
    
    @Override
	public void onDestroy() {
        // service_destroy is raised before processBA.service and mostCurrent are cleared, so it
        // stops Timer2 while the service is still registered.
        super.onDestroy();
        BA.LogInfo("** Service (wifiquality) Destroy **");
		    processBA.raiseEvent(null, "service_destroy");
            processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
		public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Module references for this instance, all null in the shown code; within this class only
 * _tpdeviceservice is read, by the tick.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;
public static String _cleareventtarget() throws Exception{
// Only the target is cleared; _lastquality keeps its value, so ticks keep tracking changes but
// call no sub.
_eventtarget = anywheresoftware.b4a.keywords.Common.Null;
return "";
}
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static Object _eventtarget = null;
public static int _lastquality = 0;
public static String  _process_globals() throws Exception{
_timer2 = new anywheresoftware.b4a.objects.Timer();
// No target until a screen sets one, so the tick sends QualityChanged to nobody before that
_eventtarget = anywheresoftware.b4a.keywords.Common.Null;
// -1 makes the first poll always report a change
_lastquality = -1;
return "";
}
public static String  _service_create() throws Exception{
// Timer2 fires every 2000 ms and raises the Timer2 tick event, handled by _timer2_tick; it stays
// enabled until service_destroy disables it.
_timer2.Initialize(processBA,"Timer2",(long) (2000));
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _service_destroy() throws Exception{
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("722413315","WiFi Monitor Stopped",0);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Only logs; polling starts in service_create, so a repeated start does not restart the timer.
anywheresoftware.b4a.keywords.Common.LogImpl("722347778","WiFi Monitor Started",0);
return "";
}
public static String  _seteventtarget(Object _target) throws Exception{
// Replaces any previous target, so only one target receives QualityChanged at a time.
_eventtarget = _target;
// the next poll reports the quality to the new target
_lastquality = (int) (-1);
return "";
}
// Polls the WiFi quality and notifies the event target when it changes
public static String  _timer2_tick() throws Exception{
int _q = 0;
_q = mostCurrent._tpdeviceservice._wifiquality(processBA);
// Example: _lastquality is -1 and the first tick reads 70, so they differ. The tick stores 70,
// logs it with a percent sign and the SSID, and sends it to the target. A later tick reading 70
// again does nothing.
if (_q!=_lastquality) { 
_lastquality = _q;
anywheresoftware.b4a.keywords.Common.LogImpl("722478856","WiFi quality changed: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_q))+"% (SSID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._tpdeviceservice._ssid(processBA)))+")",0);
if (_eventtarget!= anywheresoftware.b4a.keywords.Common.Null) { 
// Calls the target's QualityChanged sub with the quality as its one argument, deferred rather than
// run inside the tick.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_eventtarget,"QualityChanged",(Object)(_q));
 };
 };
return "";
}
public static class wifiquality_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (wifiquality) OnReceive **");
			// The received intent travels as the b4a_internal_intent extra, so the start handling
			// can see what triggered it; a null broadcast intent starts the service without that
			// extra.
			android.content.Intent in = new android.content.Intent(context, wifiquality.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
}
