/*
 * Runs as the process's starter service. On first creation it builds the shared BA, runs
 * main.initializeProcessGlobals and raises its own service_create, then calls runWaitForLayouts
 * and stops itself if that returns false. Its _application_error sub sends unhandled exceptions to
 * tperrorlog and to the log. Unlike the pe service, it raises service_taskremoved when the app's
 * task is removed and raises no destroy event.
 */
package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Starts the starter service for any broadcast it receives, carrying a non-null received
	 * intent under the b4a_internal_intent extra; it passes true to startServiceFromReceiver where
	 * pe's receiver passes false.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Runs only when no BA exists yet in the process; a failure in the reflective call to
        // initializeProcessGlobals is rethrown and aborts creation.
        if (processBA == null) {
		processBA = new BA(this, null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.starter");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised right away here, with no startFromServiceCreate check, unlike
        // the pe service.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		// When runWaitForLayouts returns false, the service stops itself just after creation,
		// which the log calls a spontaneously created service.
		if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// Same split as in pe: either handleStart runs through StarterHelper's runnable, or
    	// service_create and handleStart are queued together with addWaitForLayout and followed by
    	// removeWaitForLayout.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: the system does not restart this service on its own after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
       // Lets a service_taskremoved sub react when the user removes the app's task.
       processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	 BA.LogInfo("** Service (starter) Start **");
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
    	BA.LogInfo("** Service (starter) Timeout **");
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
   
    @Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs the call. It raises no service_destroy, leaves processBA.service and
        // mostCurrent pointing at this instance, and does not mark the BA paused.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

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
public garnotor.poomsae.score.v3.tpcolors _tpcolors = null;
public garnotor.poomsae.score.v3.tpdeviceservice _tpdeviceservice = null;
public garnotor.poomsae.score.v3.tperrorlog _tperrorlog = null;
public garnotor.poomsae.score.v3.tpui _tpui = null;
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;
/**
 * Writes the error through tperrorlog first, then logs a header, the message and the stack trace.
 * Returning True hands the error on to the default exception handler.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
mostCurrent._tperrorlog._writeerror(processBA,"Application_Error",_error,_stacktrace);
anywheresoftware.b4a.keywords.Common.LogImpl("717432583","UNHANDLED APPLICATION ERROR",0);
anywheresoftware.b4a.keywords.Common.LogImpl("717432584",_error.getMessage(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("717432585",_stacktrace,0);
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode once the start has been handled.
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
