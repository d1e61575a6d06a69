package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP GET request. Initialize names the job and the module that gets JobDone(job); Download
 * hands the job to httputils2service, which runs the request off the main thread. JobDone is then
 * raised on the target on the main thread with Success, ErrorMessage and the body (GetString) set.
 * Release frees the job; it can be initialized and used again afterwards.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every job shares one sub table. The first job to be initialized loads it, and
     * later jobs reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per job. A released job that is initialized again keeps its
        // first BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garnotor.poomsae.score.v3.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals").invoke(this);
		}
		else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Also used to name the worker thread and in the log line written when completing the job fails.
 */
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
/**
 * Read once, when the job is submitted. Changing it afterwards does not change a request that is
 * already running.
 */
public String _link = "";
/**
 * The answer's body on success, Null before the answer and after Release.
 */
public byte[] _responsebytes = null;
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
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;
/**
 * Every Initialize starts from these values, so a released job that is used again carries nothing
 * of its last request.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Public JobName As String";
_jobname = "";
 //BA.debugLineNum = 4;BA.debugLine="Public Success As Boolean";
_success = false;
 //BA.debugLineNum = 5;BA.debugLine="Public ErrorMessage As String";
_errormessage = "";
 //BA.debugLineNum = 6;BA.debugLine="Public Target As Object";
_target = new Object();
 //BA.debugLineNum = 7;BA.debugLine="Public Link As String";
_link = "";
 //BA.debugLineNum = 8;BA.debugLine="Private ResponseBytes() As Byte";
_responsebytes = null;
 //BA.debugLineNum = 9;BA.debugLine="End Sub";
return "";
}
/**
 * Called by httputils2service on the main thread when the request has ended. JobDone is raised on
 * the target later through CallSubDelayed2, so a paused activity target does not get it.
 */
public String  _complete(boolean _requestsuccess,String _requesterror,byte[] _body) throws Exception{
 //BA.debugLineNum = 32;BA.debugLine="Public Sub Complete (RequestSuccess As Boolean, RequestError As String, Body() As Byte)";
 //BA.debugLineNum = 33;BA.debugLine="Success = RequestSuccess";
_success = _requestsuccess;
 //BA.debugLineNum = 34;BA.debugLine="ErrorMessage = RequestError";
_errormessage = _requesterror;
 //BA.debugLineNum = 35;BA.debugLine="ResponseBytes = Body";
_responsebytes = _body;
 //BA.debugLineNum = 36;BA.debugLine="CallSubDelayed2(Target, \"JobDone\", Me)";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
 //BA.debugLineNum = 37;BA.debugLine="End Sub";
return "";
}
/**
 * Starts a GET of the given address. The answer arrives later as JobDone on the target.
 */
public String  _download(String _url) throws Exception{
 //BA.debugLineNum = 20;BA.debugLine="Public Sub Download (Url As String)";
 //BA.debugLineNum = 21;BA.debugLine="Link = Url";
_link = _url;
 //BA.debugLineNum = 22;BA.debugLine="HttpUtils2Service.SubmitJob(Me)";
_httputils2service._submitjob(this);
 //BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
/**
 * The body of a successful answer as UTF-8 text; an empty string when there is none.
 */
public String  _getstring() throws Exception{
 //BA.debugLineNum = 25;BA.debugLine="Public Sub GetString As String";
 //BA.debugLineNum = 26;BA.debugLine="If ResponseBytes = Null Then Return \"\"";
if (_responsebytes== null) { 
// A failed request and a released job both read as an empty string, the same as an empty body.
// Check Success to tell them apart.
if (true) return "";};
 //BA.debugLineNum = 27;BA.debugLine="Return BytesToString(ResponseBytes, 0, ResponseBytes.Length, \"UTF8\")";
if (true) return anywheresoftware.b4a.keywords.Common.BytesToString(_responsebytes,(int) (0),_responsebytes.length,"UTF8");
 //BA.debugLineNum = 28;BA.debugLine="End Sub";
return "";
}
/**
 * Keeps the BA, so Initialize only has to set the name and the target again.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
// This must run before the two assignments below. It resets every field, Target included, to its
// default, so the new name and target would otherwise be lost.
innerInitialize(_ba);
 //BA.debugLineNum = 11;BA.debugLine="Public Sub Initialize (Name As String, TargetModule As Object)";
 //BA.debugLineNum = 12;BA.debugLine="JobName = Name";
_jobname = _name;
 //BA.debugLineNum = 13;BA.debugLine="Target = TargetModule";
_target = _targetmodule;
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * Frees the body. The name, target and result stay readable until the next Initialize.
 */
public String  _release() throws Exception{
 //BA.debugLineNum = 39;BA.debugLine="Public Sub Release";
 //BA.debugLineNum = 40;BA.debugLine="ResponseBytes = Null";
_responsebytes = null;
 //BA.debugLineNum = 41;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender and handles no sub itself: every name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
