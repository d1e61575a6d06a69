/*
 * Runs an embedded NanoHTTPD server inside an Android service so that a master device on the
 * network can push scoring commands to this tablet, and registers the tablet with that master over
 * HTTP. A request to /command is checked in TPServer.serve on a server thread and raised as
 * httprequestreceived on the main thread. There the command text is extracted, split into single
 * commands and put into a static ConcurrentLinkedQueue. A resumable loop started in service_create
 * drains that queue and calls Process_Message on whichever module called RegisterReceiver.
 * Separately, a 10-second timer calls RegisterTablet, whose job result in JobDone updates static
 * registration state and notifies the score entry screens.
 */
package garnotor.poomsae.score.v3;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import fi.iki.elonen.NanoHTTPD;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Service hosting the web server; it keeps the process-wide BA in processBA and the latest
 * instance in mostCurrent, which the static subs use to reach the other modules.
 */
public class tpwebserver extends  Service  {

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so static subs reached from events raised during creation already find this
		// instance and its module references.
		mostCurrent = this;
		// processBA is built only once per process; a later re-creation of the service reuses it,
		// so the static fields below keep their values.
		if (processBA == null) {
			processBA = new BA(this, null, null, "garnotor.poomsae.score.v3", "garnotor.poomsae.score.v3.tpwebserver");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// main's initializeProcessGlobals is invoked by reflection before any event of
				// this service runs; if it fails, creation aborts with a RuntimeException.
				Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
				c.getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
    	    // Fills processBA.htSubs, the table that handleStart consults to find the
    	    // service_start sub.
    	    processBA.loadHtSubs(this.getClass());
    	    ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "garnotor.poomsae.score.v3.tpwebserver", processBA, _service, Common.Density);
		}
		// When the starter helper does not allow service_create here, onStartCommand raises it
		// later inside its wait-for-layout runnable.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (tpwebserver) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback is forwarded, so both entry points share one start path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper cannot run the start now, the queued runnable raises
    	// service_create first and then the start, keeping create-before-start order.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (tpwebserver) Create **");
		            processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service on its own after the process
		// is killed.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (tpwebserver) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is wrapped and passed only when the service_start sub declares a
    		// parameter; _service_start below takes one.
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (tpwebserver) Timeout **");
        // The timeout is delivered as a Map so the handler can read the StartId key.
        Map result = new Map();
        result.Initialize();
        result.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", result);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (tpwebserver) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // The service reference and mostCurrent are cleared, but processBA stays, so the static
        // state survives until the next creation.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public static BA processBA;
private ServiceHelper _service;
public Common __c = null;
/**
 * Port the NanoHTTPD server listens on and the port reported to the master as communicationport;
 * it defaults to 8088 in process_globals and is replaced by StartServer.
 */
public static int _serverport = 0;
public static Timer _registrationtimer = null;
public static StringUtils _su = null;
/**
 * Single receiver for Process_Message calls from the queue loop; it is set by RegisterReceiver and
 * cleared by UnregisterReceiver.
 */
public static Object _eventtarget = null;
public static boolean _tabletregistered = false;
public static boolean _serverrunning = false;
/**
 * Guards the queue loop: StartQueueProcessor returns at once while it is True, and clearing it
 * ends the running loop at its next check.
 */
public static boolean _queuerunning = false;
/**
 * True while a RegisterTablet request is pending, so timer ticks and server restarts do not start
 * a second request.
 */
public static boolean _registrationinprogress = false;
/**
 * One job object, re-initialized for each registration attempt and released in JobDone.
 */
public static httpjob _registrationjob = null;
public static long _lastregistrationtime = 0L;
public static String _lastregistrationerror = "";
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
public scoreentry _scoreentry = null;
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
public wifiquality _wifiquality = null;
public httputils2service _httputils2service = null;
/**
 * Null or blank input is ignored, so the queue never holds an empty string, which lets
 * TryGetNextCommand use "" to mean an empty queue. Errors are logged together with the command
 * text and are not rethrown.
 */
public static String  _addcommandtoqueue(String _command) throws Exception{
JavaObject _globalwrapper = null;
try {
if (_command== null) { 
if (true) return "";
 };
_command = _command.trim();
if ((_command).equals("")) { 
if (true) return "";
 };
_globalwrapper = new JavaObject();
// JavaObject wraps the Class returned by getObject, so RunMethod reaches the static enqueueCommand
// further down.
_globalwrapper = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
_globalwrapper.RunMethod("enqueueCommand",new Object[]{(Object)(_command)});
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._tperrorlog._writemessage(processBA,"TPWebserver.AddCommandToQueue","Command=" + _command);
_saveerror("AddCommandToQueue");
 };
return "";
}
/**
 * Example: a package "A", separator, "B", separator, " ", separator, "C" splits into 4 parts; the
 * blank part is skipped, and A, B and C are enqueued in that order.
 */
public static String  _addincomingcommand(String _packagecommands) throws Exception{
String _line = "";
String[] _parts = null;
if (_packagecommands== null) { 
if (true) return "";
 };
if ((_packagecommands).equals("")) { 
if (true) return "";
 };
// Commands in one package are separated by the ASCII record separator (Chr 30)
_parts = Common.Regex.Split(BA.ObjectToString(Common.Chr((int) (30))),_packagecommands);
_logtime("Commands in package: "+BA.NumberToString(_parts.length));
{
final String[] group = _parts;
final int groupLen = group.length
;int index = 0;
;
for (; index < groupLen;index++){
_line = group[index];
_line = _line.trim();
if ((_line).equals("")) { 
if (true) continue;};
_logtime("Queue incoming command: "+_line);
_addcommandtoqueue(_line);
 }
};
return "";
}
/**
 * Out-of-range ports are only logged. Asking for the port already in use is a no-op; any other
 * port restarts the server, and StartServer then registers the tablet again.
 */
public static String  _changeport(int _newport) throws Exception{
if (_newport<=0 || _newport>65535) { 
_logtime("Invalid webserver port: "+BA.NumberToString(_newport));
if (true) return "";
 };
if (_serverrunning==Common.True && _serverport==_newport) { 
_logtime("Webserver is already running on port "+BA.NumberToString(_newport));
if (true) return "";
 };
_stopserver();
_startserver(_newport);
return "";
}
public static String  _getlastregistrationerror() throws Exception{
return _lastregistrationerror;
}
public static long  _getlastregistrationtime() throws Exception{
return _lastregistrationtime;
}
public static boolean  _getregistrationstate() throws Exception{
return _tabletregistered;
}
public static int  _getserverport() throws Exception{
return _serverport;
}
/**
 * Strips a leading "command=" and then a leading "command " (both 8 characters, case-insensitive),
 * trimming after each. For example, "Command=  SCORE 5" becomes "SCORE 5", and "command=command x"
 * becomes "x".
 */
public static String  _handlecommand(String _completemessage) throws Exception{
try {
_completemessage = _completemessage.trim();
if (_completemessage.toLowerCase().startsWith("command=")) { 
_completemessage = _completemessage.substring((int) (8)).trim();
 };
if (_completemessage.toLowerCase().startsWith("command ")) { 
_completemessage = _completemessage.substring((int) (8)).trim();
 };
if ((_completemessage).equals("")) { 
if (true) return "";
 };
_logtime("Actual incoming command package: "+_completemessage);
_addincomingcommand(_completemessage);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._tperrorlog._writemessage(processBA,"TPWebserver.HandleCommand","CompleteMessage=" + _completemessage);
_saveerror("HandleCommand");
_logtime("HandleCommand error: "+Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Runs on the main thread when raised by TPServer.raiseRequestEvent. Only the /command path is
 * acted on; other paths are just logged. Example: GET /command?command=NEXT%20ROUND with an empty
 * body gives the command "NEXT ROUND" through ParseQueryString.
 */
public static String  _httprequestreceived(String _method,String _uri,String _queryrawstring,String _body,String _remoteaddress) throws Exception{
String _command = "";
Map _querydata = null;
try {
_logtime("------------------------------------------------");
_logtime("HTTP request received");
_logtime("Method : "+_method);
_logtime("URI    : "+_uri);
_logtime("Query  : "+_queryrawstring);
_logtime("Body   : "+_body);
_logtime("Remote : "+_remoteaddress);
if ((_uri.toLowerCase()).equals("/command")) { 
_command = "";
_command = _command+_body;
// Without a body the command is taken from the query string
if ((_command).equals("")) { 
_querydata = new Map();
_querydata = _parsequerystring(_queryrawstring);
if (_querydata.ContainsKey((Object)("command"))) { 
_command = _command+BA.ObjectToString(_querydata.Get((Object)("command")));
 };
 };
if ((_command).equals("") == false) { 
_handlecommand(_command);
 }else {
_logtime("Empty command received");
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._tperrorlog._writemessage(processBA,"TPWebserver.HTTPRequestReceived","Method=" + _method + ", URI=" + _uri + ", Query=" + _queryrawstring + ", Remote=" + _remoteaddress);
_saveerror("HTTPRequestReceived");
_logtime("HTTPRequestReceived error: "+Common.LastException(processBA).getMessage());
 };
return "";
}
public static boolean  _isserverrunning() throws Exception{
return _serverrunning;
}
public static boolean  _istabletregistered() throws Exception{
return _tabletregistered;
}
/**
 * Only the RegisterTablet job is handled. Registration succeeds when the JSON reply has success
 * true, as in {"success":true,"serverName":"S"}. A reply with success false keeps its error text.
 * An HTTP failure stores the job's error message. Each of these paths then notifies the score
 * entry screens.
 */
public static String  _jobdone(httpjob _job) throws Exception{
JSONParser _p = null;
Map _m = null;
try {
if ((_job._jobname).equals("RegisterTablet")) { 
_registrationinprogress = Common.False;
if (_job._success) { 
_p = new JSONParser();
_p.Initialize(_job._getstring());
_m = new Map();
_m = _p.NextObject();
// The value is compared with Boolean True, so a JSON boolean true matches, while a string value
// "true" does not and counts as a rejection.
if ((_m.GetDefault((Object)("success"),(Object)(Common.False))).equals((Object)(Common.True))) { 
_tabletregistered = Common.True;
_lastregistrationtime = Common.DateTime.getNow();
_lastregistrationerror = "";
mostCurrent._global._servername = BA.ObjectToString(_m.GetDefault((Object)("serverName"),(Object)("")));
_logtime("Tablet registration successful");
_logtime("Connected to server: "+mostCurrent._global._servername);
 }else {
_tabletregistered = Common.False;
mostCurrent._global._servername = "";
_lastregistrationerror = BA.ObjectToString(_m.GetDefault((Object)("error"),(Object)("Unknown error")));
_logtime("Tablet registration rejected: "+_lastregistrationerror);
 };
 }else {
_tabletregistered = Common.False;
mostCurrent._global._servername = "";
_lastregistrationerror = _job._errormessage;
_logtime("Tablet registration failed: "+_job._errormessage);
 };
_notifyregistrationstate();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_registrationinprogress = Common.False;
_tabletregistered = Common.False;
_lastregistrationerror = Common.LastException(processBA).getMessage();
_saveerror("JobDone");
_notifyregistrationstate();
_logtime("TPWebServer JobDone error: "+Common.LastException(processBA).getMessage());
 };
// Outside the try, so the job is released even after a parse error.
_job._release();
return "";
}
public static String  _logtime(String _txt) throws Exception{
// Prefixes the text with the time plus zero-padded milliseconds; for example, now % 1000 = 7 gives
// ".007".
Common.LogImpl("721364737",Common.DateTime.Time(Common.DateTime.getNow())+"."+Common.NumberFormat2(Common.DateTime.getNow()%1000,(int) (3),(int) (0),(int) (0),Common.False)+" "+_txt,0);
return "";
}
/**
 * Pushes the current state only to score entry screens that are not paused; a screen that was
 * paused can ask for it later through SendRegistrationState.
 */
public static String  _notifyregistrationstate() throws Exception{
try {
if (Common.IsPaused(processBA,mostCurrent._scoreentry.getObject())==Common.False) { 
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._scoreentry.getObject()),"RegistrationStateReceived",(Object)(_tabletregistered));
 };
if (Common.IsPaused(processBA,mostCurrent._scoreentrysideaside.getObject())==Common.False) { 
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._scoreentrysideaside.getObject()),"RegistrationStateReceived",(Object)(_tabletregistered));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_saveerror("NotifyRegistrationState");
_logtime("NotifyRegistrationState error: "+Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Splits on "&" and then on the first "=", so "a=b=c" gives key a and value "b=c". An item without
 * "=" gets an empty value, and a repeated key keeps its last value. Example: "Command=A%20B&flag"
 * gives command -> "A B" and flag -> "".
 */
public static Map  _parsequerystring(String _querystring) throws Exception{
Map _m = null;
String _txt = "";
String[] _parts = null;
String _item = "";
int _pos = 0;
String _keyencoded = "";
String _valueencoded = "";
_m = new Map();
_m.Initialize();
if (_querystring== null) { 
if (true) return _m;
 };
_txt = "";
_txt = _querystring;
if ((_txt.trim()).equals("")) { 
if (true) return _m;
 };
_parts = Common.Regex.Split("&",_txt);
{
final String[] group = _parts;
final int groupLen = group.length
;int index = 0;
;
for (; index < groupLen;index++){
_item = group[index];
_pos = 0;
_pos = _item.indexOf("=");
if (_pos>-1) { 
_keyencoded = "";
_keyencoded = _item.substring((int) (0),_pos);
_valueencoded = "";
_valueencoded = _item.substring((int) (_pos+1));
// Keys are stored in lower case
_m.Put((Object)(_urldecode(_keyencoded).toLowerCase()),(Object)(_urldecode(_valueencoded)));
 }else {
_m.Put((Object)(_urldecode(_item).toLowerCase()),(Object)(""));
 };
 }
};
return _m;
}
/**
 * Process-wide defaults: server stopped, port 8088, no registration, no queue loop running, and a
 * placeholder event target.
 */
public static String  _process_globals() throws Exception{
_serverrunning = Common.False;
_serverport = (int) (8088);
_registrationjob = new httpjob();
_registrationinprogress = Common.False;
_registrationtimer = new Timer();
_tabletregistered = Common.False;
_lastregistrationtime = (long) (0);
_lastregistrationerror = "";
_queuerunning = Common.False;
_eventtarget = new Object();
_su = new StringUtils();
return "";
}
/**
 * Only one receiver is held, so a new caller replaces the previous one; the current registration
 * state is pushed right away.
 */
public static String  _registerreceiver(Object _callingmodule) throws Exception{
_eventtarget = _callingmodule;
_notifyregistrationstate();
return "";
}
public static String  _registertablet() throws Exception{
String _pcip = "";
String _urltext = "";
if (_registrationinprogress==Common.True) { 
_logtime("Tablet registration already in progress");
if (true) return "";
 };
try {
_pcip = "";
_pcip = mostCurrent._global._masterdevice.trim();
if ((_pcip).equals("")) { 
_logtime("RegisterTablet: Global.MasterDevice is empty");
if (true) return "";
 };
if (mostCurrent._global._masterport<=0 || mostCurrent._global._masterport>65535) { 
_logtime("RegisterTablet: invalid PC port "+BA.NumberToString(mostCurrent._global._masterport));
if (true) return "";
 };
if (_serverport<=0 || _serverport>65535) { 
_logtime("RegisterTablet: invalid tablet server port "+BA.NumberToString(_serverport));
if (true) return "";
 };
_urltext = "";
_urltext = "http://"+_pcip+":"+BA.NumberToString(mostCurrent._global._masterport)+"/RegisterTablet?court="+BA.NumberToString(mostCurrent._global._court)+"&judge="+BA.NumberToString(mostCurrent._global._judge)+"&communicationport="+BA.NumberToString(_serverport)+"&battery="+BA.NumberToString(mostCurrent._pe._battery)+"&device="+_su.EncodeUrl(mostCurrent._tpdeviceservice._devicename(processBA),"UTF8")+"&androidversion="+_su.EncodeUrl(mostCurrent._tpdeviceservice._androidversion(processBA),"UTF8")+"&sdkversion="+BA.NumberToString(mostCurrent._tpdeviceservice._sdkversion(processBA))+"&appversion="+_su.EncodeUrl(mostCurrent._tpdeviceservice._appversion(processBA),"UTF8");
_logtime("Registering tablet: "+_urltext);
// Set just before the download, so a failure while building the URL leaves the flag False; JobDone
// clears it when the reply arrives.
_registrationinprogress = Common.True;
_registrationjob._initialize(processBA,"RegisterTablet",getObject());
_registrationjob._download(_urltext);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_registrationinprogress = Common.False;
_tabletregistered = Common.False;
_lastregistrationerror = Common.LastException(processBA).getMessage();
_saveerror("RegisterTablet");
_notifyregistrationstate();
 };
return "";
}
/**
 * Fires every 10 seconds and calls RegisterTablet whatever the current registration state is; the
 * in-progress flag only stops overlapping requests.
 */
public static String  _registrationtimer_tick() throws Exception{
_registertablet();
return "";
}
/**
 * Reads LastException, so it must be called after the catch block that set it.
 */
public static String  _saveerror(String _place) throws Exception{
mostCurrent._tperrorlog._writeerror(processBA,"TPWebserver."+_place,Common.LastException(processBA),"");
_logtime(_place+" error: "+Common.LastException(processBA).getMessage());
return "";
}
/**
 * The module name is matched without regard to case; any name other than the two score entry
 * screens is ignored.
 */
public static String  _sendregistrationstate(String _targetmodulename) throws Exception{
switch (BA.switchObjectToInt(_targetmodulename.toLowerCase(),"scoreentry","scoreentrysideaside")) {
case 0:
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._scoreentry.getObject()),"RegistrationStateReceived",(Object)(_tabletregistered));
 break;
case 1:
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._scoreentrysideaside.getObject()),"RegistrationStateReceived",(Object)(_tabletregistered));
 break;
}
;
return "";
}
/**
 * The timer's first tick comes 10 seconds after creation; the queue loop starts right away.
 */
public static String  _service_create() throws Exception{
_registrationtimer.Initialize(processBA,"RegistrationTimer",(long) (10000));
_registrationtimer.setEnabled(Common.True);
_startqueueprocessor();
return "";
}
/**
 * Clearing the flag makes the queue loop leave at its next check, and stopping the server ends new
 * requests.
 */
public static String  _service_destroy() throws Exception{
_queuerunning = Common.False;
_stopserver();
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// Takes the service out of automatic foreground mode once it has started.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static void  _startqueueprocessor() throws Exception{
ResumableSub_StartQueueProcessor rsub = new ResumableSub_StartQueueProcessor(null);
rsub.resume(processBA, null);
}
// Polls the command queue and passes each command to the registered receiver
public static class ResumableSub_StartQueueProcessor extends BA.ResumableSub {
/**
 * StartQueueProcessor passes null as parent; every member reached through parent is static, so
 * Java resolves these accesses without an instance.
 */
public ResumableSub_StartQueueProcessor(garnotor.poomsae.score.v3.tpwebserver parent) {
this.parent = parent;
}
garnotor.poomsae.score.v3.tpwebserver parent;
String _cmd = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop; a return after Sleep suspends
    // the sub, and Sleep later calls resume to continue at the state stored before it.
    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// If a loop is already running, state 3 returns at once, so at most one loop drains the queue.
if (_queuerunning==Common.True) { 
this.state = 3;
if (true) break;}
if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
parent._queuerunning = Common.True;
if (true) break;

case 7:
this.state = 26;
// This while acts as an if: the first pass breaks to state 9, and when the flag is False the loop
// goes to state 26 and ends.
while (parent._queuerunning==Common.True) {
this.state = 9;
if (true) break;
}
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 25;
// catchState 24 sends any exception from dequeuing or dispatching to the error-handling state,
// which the outer catch below applies.
this.catchState = 24;
this.state = 12;
if (true) break;

case 12:
this.state = 13;
this.catchState = 24;
_cmd = parent._trygetnextcommand();
if (true) break;

case 13:
this.state = 22;
if (_cmd.equals("") == false) { 
this.state = 15;
}else {
this.state = 21;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
if (parent._eventtarget!= null) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// A dequeued command is handed to Process_Message only when a receiver is registered; otherwise it
// is dropped.
Common.CallSubNew2(processBA,parent._eventtarget,"Process_Message",(Object)(_cmd));
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
// Queue is empty: wait briefly before polling again
Common.Sleep(processBA,this,(int) (5));
// State 27 is where resume continues after the 5 ms sleep, then it goes back round to the flag
// check.
this.state = 27;
return;
case 27:
this.state = 22;
;
 if (true) break;

case 22:
this.state = 25;
;
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
// Logs the failing command, then sleeps 10 ms so a repeating error does not spin the loop, and
// resumes polling.
tpwebserver.mostCurrent._tperrorlog._writemessage(processBA,"TPWebserver.StartQueueProcessor","Command=" + _cmd);
parent._saveerror("StartQueueProcessor");
Common.Sleep(processBA,this,(int) (10));
this.state = 28;
return;
case 28:
this.state = 25;
;
 if (true) break;

case 25:
this.state = 7;
this.catchState = 0;
;
 if (true) break;

case 26:
this.state = -1;
;
if (true) break;
            }
      } catch (Exception e) {
        // catchState 0 means no handler is active, so the exception propagates out of the sub.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
}
}
/**
 * An out-of-range port falls back to 8088 and saves that value into Global. The same port already
 * running only re-registers; a different port stops the old server first. A successful start also
 * registers the tablet.
 */
public static String  _startserver(int _requestedport) throws Exception{
JavaObject _globalwrapper = null;
try {
if (_requestedport<1 || _requestedport>65535) { 
_logtime("Invalid tablet communication port: "+BA.NumberToString(_requestedport)+". Using default port 8088.");
_requestedport = (int) (8088);
mostCurrent._global._communicationport = (int) (8088);
mostCurrent._global._savevalues(processBA);
 };
if (_serverrunning==Common.True) { 
if (_serverport==_requestedport) { 
_logtime("NanoHTTPD server already running on port "+BA.NumberToString(_requestedport));
_registertablet();
if (true) return "";
 }else {
_stopserver();
 };
 };
_serverport = _requestedport;
_globalwrapper = new JavaObject();
_globalwrapper = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
// The running flag comes straight from the boolean that startNanoServer returns.
_serverrunning = BA.ObjectToBoolean(_globalwrapper.RunMethod("startNanoServer",new Object[]{(Object)(_serverport)}));
if (_serverrunning==Common.True) { 
_logtime("NanoHTTPD server started on port "+BA.NumberToString(_serverport));
_registertablet();
 }else {
_logtime("NanoHTTPD server failed to start on port "+BA.NumberToString(_serverport));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_serverrunning = Common.False;
_saveerror("StartServer");
_logtime("StartServer error: "+Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _stopserver() throws Exception{
JavaObject _globalwrapper = null;
try {
_globalwrapper = new JavaObject();
_globalwrapper = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
_globalwrapper.RunMethod("stopNanoServer",(Object[])(Common.Null));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_saveerror("StopServer");
_logtime("StopServer error: "+Common.LastException(processBA).getMessage());
 };
// Set after the try, so the server counts as stopped even when stopNanoServer threw.
_serverrunning = Common.False;
return "";
}
/**
 * poll returns null on an empty queue, which becomes "". Blank commands are never enqueued, so ""
 * always means the queue was empty.
 */
public static String  _trygetnextcommand() throws Exception{
JavaObject _globalwrapper = null;
Object _result = null;
_globalwrapper = new JavaObject();
_globalwrapper = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
_result = _globalwrapper.RunMethod("dequeueCommand",(Object[])(Common.Null));
if (_result== null) { 
if (true) return "";
 };
return BA.ObjectToString(_result);
}
/**
 * Only the currently registered module can clear the receiver; calls from any other module change
 * nothing.
 */
public static String  _unregisterreceiver(Object _callingmodule) throws Exception{
if (_eventtarget != null && _eventtarget.equals(_callingmodule)) { 
_eventtarget = Common.Null;
_logtime("TPWebServer receiver unregistered");
 };
return "";
}
/**
 * If decoding throws, for example on a broken percent sequence, the text is returned unchanged.
 */
public static String  _urldecode(String _txt) throws Exception{
try {
_su = new StringUtils();
return _su.DecodeUrl(_txt,"UTF8");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return _txt;
 }
}

static tpwebserver mostCurrent;

    /**
     * At most one server instance; startNanoServer stops the existing one before creating another.
     */
    private static TPServer nanoServer;
    /**
     * Thread-safe FIFO queue shared by enqueueCommand and dequeueCommand; its poll does not block.
     */
    private static ConcurrentLinkedQueue<String> commandQueue =
            new ConcurrentLinkedQueue<String>();
 
    public static boolean startNanoServer(int port) {
        try {
            stopNanoServer();
 
            nanoServer = new TPServer(processBA, port);
            // NanoHTTPD start with a 5000 ms socket read timeout and a non-daemon listener thread.
            nanoServer.start(5000, false);
 
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            nanoServer = null;
            return false;
        }
    }
 
    public static void stopNanoServer() {
        try {
            if (nanoServer != null) {
                nanoServer.stop();
                nanoServer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    public static void enqueueCommand(String command) {
        commandQueue.offer(command);
    }
 
    public static String dequeueCommand() {
        return commandQueue.poll();
    }
 
    public static int queueSize() {
        return commandQueue.size();
    }
 
    /**
     * Returns the class itself, so JavaObject wrappers call the static methods above.
     */
    public static Class<?> getObject()
    {
        return tpwebserver.class;
    }
 
    /**
     * NanoHTTPD subclass whose serve runs on the library's request threads, off the main thread.
     */
    public static class TPServer extends NanoHTTPD {
        private final BA ba;
 
        public TPServer(BA ba, int port) {
            super(port);
            this.ba = ba;
        }
 
        @Override
        public Response serve(IHTTPSession session) {

            Log.i("TPWS", "========== serve() entered ==========");

            try {
                Log.i("TPWS", "Method object = " + session.getMethod());

                String method =
                    session.getMethod() == null ? "" : session.getMethod().name();

                Log.i("TPWS", "Method = " + method);

                String uri =
                    session.getUri() == null ? "/" : session.getUri();

                Log.i("TPWS", "URI = " + uri);

                String query =
                    session.getQueryParameterString() == null ? "" : session.getQueryParameterString();

                Log.i("TPWS", "Query = " + query);

                String remote =
                    session.getRemoteIpAddress() == null ? "" : session.getRemoteIpAddress();

                Log.i("TPWS", "Remote = " + remote);

                String body = "";

                try {

                    if (Method.POST.equals(session.getMethod())
                            || Method.PUT.equals(session.getMethod())
                            || Method.PATCH.equals(session.getMethod())) {

                        Log.i("TPWS", "Parsing POST body");

                        java.util.Map<String, String> files = new HashMap<String, String>();
                        // Only the postData entry filled by parseBody is read as the raw body.
                        session.parseBody(files);

                        Log.i("TPWS", "Body parsed");

                        if (files.containsKey("postData")) {

                            String s = files.get("postData");
                            body = s == null ? "" : s;

                            Log.i("TPWS", "Body = " + body);
                        }
                    }

                } catch (Exception e) {

                    Log.e("TPWS", "parseBody exception", e);

                    return jsonResponse(
                        Response.Status.BAD_REQUEST,
                        e.toString());
                }

                Log.i("TPWS", "Checking URI");

                if (Method.OPTIONS.equals(session.getMethod())) {

                    Log.i("TPWS", "OPTIONS");

                    return jsonResponse(
                        Response.Status.OK,
                        "{\"success\":true}");
                }

                if ("/".equalsIgnoreCase(uri)
                        || "/health".equalsIgnoreCase(uri)) {

                    Log.i("TPWS", "HEALTH");

                    return jsonResponse(
                        Response.Status.OK,
                        "{\"success\":true,\"status\":\"running\"}");
                }

                if ("/command".equalsIgnoreCase(uri)) {

                    Log.i("TPWS", "COMMAND endpoint reached");

                    // Only the master device set in the settings may send commands
                    if (!java.net.InetAddress.getByName(global._masterdevice.trim()).equals(java.net.InetAddress.getByName(remote))) {
                        return jsonResponse(
                            Response.Status.FORBIDDEN,
                            "{\"success\":false,\"error\":\"Not the master device\"}");
                    }

                    // The command is processed on the main thread after this handoff, so the 200
                    // reply reports only that the request was accepted.
                    raiseRequestEvent(
                        method,
                        uri,
                        query,
                        body,
                        remote);

                    Log.i("TPWS", "raiseRequestEvent returned");

                    return jsonResponse(
                        Response.Status.OK,
                        "{\"success\":true,\"accepted\":true}");
                }

                Log.i("TPWS", "Unknown URI: " + uri);

                return jsonResponse(
                    Response.Status.NOT_FOUND,
                    "{\"success\":false,\"error\":\"Unknown endpoint\"}");

            } catch (Exception e) {

                Log.e("TPWS", "serve() crashed", e);

                return newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "text/plain",
                    e.toString());
            }
        }
 
        // Hands the request over to HTTPRequestReceived on the main thread
        private void raiseRequestEvent(String method,
                                       String uri,
                                       String query,
                                       String body,
                                       String remote) {
            try {
                ba.raiseEventFromDifferentThread(
                        this,
                        null,
                        0,
                        "httprequestreceived",
                        false,
                        new Object[]{method, uri, query, body, remote});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
 
        /**
         * CORS headers allow pages from other origins to call these endpoints, and no-store keeps
         * replies out of caches.
         */
        private Response jsonResponse(Response.Status status, String json) {
            Response r = newFixedLengthResponse(
                    status,
                    "application/json; charset=utf-8",
                    json);
 
            r.addHeader("Access-Control-Allow-Origin", "*");
            r.addHeader("Access-Control-Allow-Headers", "Content-Type");
            r.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, PATCH, OPTIONS");
            r.addHeader("Cache-Control", "no-store");
 
            return r;
        }
    }
/**
 * Forwards any received broadcast to the service, attaching the original intent as the
 * b4a_internal_intent extra.
 */
public static class tpwebserver_BR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (tpwebserver) OnReceive **");
		Intent in = new Intent(context, tpwebserver.class);
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
	}

}
}
