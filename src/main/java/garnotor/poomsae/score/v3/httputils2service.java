package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Runs the requests of httpjob. SubmitJob needs no running instance of this service: each GET runs
 * on its own background thread and the result is handed back to the job on the main thread, which
 * raises JobDone on the job's target.
 */
public class httputils2service extends  android.app.Service{
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		// processBA is static, so only the first creation in a process builds it, runs the process
		// globals of every module and loads the event subs; later re-creations reuse it.
		processBA = new BA(this, null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.httputils2service");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
        try {
            // Process globals are set up through main by reflection; any failure here is rethrown
            // as a RuntimeException and stops the service from being created.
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
            processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.httputils2service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter service is not ready yet, service_create is not raised here;
        // onStartCommand queues it to run with the start once layouts are ready.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old onStart entry point is forwarded so both platform paths share one start routine.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the start cannot run now it is queued with a deferred service_create, so Create and
    	// Start are still raised in that order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the system kills the service it is not restarted with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	 BA.LogInfo("** Service (httputils2service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is wrapped only when service_start declares a parameter; a
    		// parameterless sub is raised without one.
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
    	BA.LogInfo("** Service (httputils2service) Timeout **");
        anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
        params.Initialize();
        params.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", params);
    }
   
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
        // service_destroy runs before the service reference is cleared, so it can still reach this
        // instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Connect and read timeout of every request, in milliseconds.
 */
public static int _timeoutms = 10000;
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
public garnotor.poomsae.score.v3.pe _pe = null;
public static String  _process_globals() throws Exception{
_timeoutms = (int) (10000);
return "";
}
/**
 * Starts the GET of the job's Link on a background thread and returns at once.
 */
public static String  _submitjob(final garnotor.poomsae.score.v3.httpjob _job) throws Exception{
final String _url = _job._link;
final int _timeout = (_timeoutms>0 ? _timeoutms : 10000);
Thread _worker = new Thread(new Runnable() {
    public void run() {
        runRequest(_job, _url, _timeout);
    }
}, "httpjob " + _job._jobname);
_worker.setDaemon(true);
_worker.start();
return "";
}

    /**
     * Runs on the worker thread. Success is a 2xx answer; otherwise the error message is the
     * answer's body (or its status line when the body is empty), or the message of the exception
     * that ended the request (for example "Connection refused").
     */
    private static void runRequest(final httpjob job, String url, int timeout) {
        boolean ok = false;
        String error = "";
        byte[] body = null;
        java.net.HttpURLConnection conn = null;
        try {
            conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            int code = conn.getResponseCode();
            ok = code >= 200 && code < 300;
            java.io.InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            if (ok) {
                body = data;
            } else {
                error = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                if (error.trim().length() == 0)
                    error = "HTTP " + code + (conn.getResponseMessage() == null ? "" : " " + conn.getResponseMessage());
            }
        } catch (Exception e) {
            ok = false;
            body = null;
            error = e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        final boolean success = ok;
        final String errorMessage = error;
        final byte[] responseBody = body;
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    job._complete(success, errorMessage, responseBody);
                } catch (Exception e) {
                    BA.LogInfo("httputils2service: completing job " + job._jobname + " failed: " + e);
                }
            }
        });
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
