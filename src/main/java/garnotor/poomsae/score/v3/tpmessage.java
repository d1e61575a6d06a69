package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Value object for one message: protocol, court, judge, sequence, timestamp and command. It is
 * converted to and from a Map with fixed key names, which the JSON wire format in tpprotocol
 * relies on.
 */
public class tpmessage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA only once per instance. The method table htSubs is static and shared, so it is
     * loaded only for the first instance of this class.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garnotor.poomsae.score.v3.tpmessage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			   // In shell mode, class_globals is called through reflection. Otherwise it is raised
			   // as an event. Either path resets the fields to the defaults in _class_globals.
			   this.getClass().getMethod("_class_globals", tpmessage.class).invoke(this, new Object[] {null});
		}
		else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 
public anywheresoftware.b4a.keywords.Common __c = null;
public int _protocol = 0;
public int _court = 0;
public int _judge = 0;
public long _sequence = 0L;
public long _timestamp = 0L;
public String _command = "";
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
 * Raw defaults: everything is zero or empty, including protocol 0. _initialize then sets protocol
 * to 1 and the timestamp to now.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 12;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 13;BA.debugLine="Public protocol As Int";
_protocol = 0;
 //BA.debugLineNum = 14;BA.debugLine="Public court As Int";
_court = 0;
 //BA.debugLineNum = 15;BA.debugLine="Public judge As Int";
_judge = 0;
 //BA.debugLineNum = 17;BA.debugLine="Public sequence As Long";
_sequence = 0L;
 //BA.debugLineNum = 18;BA.debugLine="Public timeStamp As Long";
_timestamp = 0L;
 //BA.debugLineNum = 20;BA.debugLine="Public command As String";
_command = "";
 //BA.debugLineNum = 22;BA.debugLine="End Sub";
return "";
}
/**
 * Same resets as _initialize but without innerInitialize. It resets only field values and keeps
 * the BA. The timestamp becomes the current time, not 0.
 */
public String  _clear() throws Exception{
 //BA.debugLineNum = 32;BA.debugLine="Public Sub Clear";
 //BA.debugLineNum = 33;BA.debugLine="protocol = 1";
_protocol = (int) (1);
 //BA.debugLineNum = 34;BA.debugLine="court = 0";
_court = (int) (0);
 //BA.debugLineNum = 35;BA.debugLine="judge = 0";
_judge = (int) (0);
 //BA.debugLineNum = 36;BA.debugLine="sequence = 0";
_sequence = (long) (0);
 //BA.debugLineNum = 37;BA.debugLine="timeStamp = DateTime.Now";
_timestamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLineNum = 38;BA.debugLine="command = \"\"";
_command = "";
 //BA.debugLineNum = 40;BA.debugLine="End Sub";
return "";
}
/**
 * Field-by-field copy into a fresh instance. The clone shares the caller's BA. A field added to
 * this class must also be added here, or clones will silently carry its default.
 */
public garnotor.poomsae.score.v3.tpmessage  _clone() throws Exception{
garnotor.poomsae.score.v3.tpmessage _obj = null;
 //BA.debugLineNum = 87;BA.debugLine="Public Sub Clone As TPMessage";
 //BA.debugLineNum = 88;BA.debugLine="Dim obj As TPMessage";
_obj = new garnotor.poomsae.score.v3.tpmessage();
 //BA.debugLineNum = 89;BA.debugLine="obj.Initialize";
_obj._initialize(ba);
 //BA.debugLineNum = 91;BA.debugLine="obj.protocol = protocol";
_obj._protocol = _protocol;
 //BA.debugLineNum = 92;BA.debugLine="obj.court = court";
_obj._court = _court;
 //BA.debugLineNum = 93;BA.debugLine="obj.judge = judge";
_obj._judge = _judge;
 //BA.debugLineNum = 94;BA.debugLine="obj.sequence = sequence";
_obj._sequence = _sequence;
 //BA.debugLineNum = 95;BA.debugLine="obj.timeStamp = timeStamp";
_obj._timestamp = _timestamp;
 //BA.debugLineNum = 96;BA.debugLine="obj.command = command";
_obj._command = _command;
 //BA.debugLineNum = 98;BA.debugLine="Return obj";
if (true) return _obj;
 //BA.debugLineNum = 99;BA.debugLine="End Sub";
return null;
}
/**
 * Missing keys fall back to defaults: Protocol 1, others 0 or "". A value that is present but not
 * numeric makes ObjectToNumber throw, which is not caught here. Fields already set before the
 * failure keep their new values.
 */
public String  _frommap(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
 //BA.debugLineNum = 68;BA.debugLine="Public Sub FromMap(m As Map)";
 //BA.debugLineNum = 69;BA.debugLine="protocol = m.GetDefault(\"Protocol\", 1)";
_protocol = (int) (BA.ObjectToNumber(_m.GetDefault("Protocol",(Object)(1))));
 //BA.debugLineNum = 70;BA.debugLine="court = m.GetDefault(\"Court\", 0)";
_court = (int) (BA.ObjectToNumber(_m.GetDefault("Court",(Object)(0))));
 //BA.debugLineNum = 71;BA.debugLine="judge = m.GetDefault(\"Judge\", 0)";
_judge = (int) (BA.ObjectToNumber(_m.GetDefault("Judge",(Object)(0))));
 //BA.debugLineNum = 72;BA.debugLine="sequence = m.GetDefault(\"Sequence\", 0)";
_sequence = BA.ObjectToLongNumber(_m.GetDefault("Sequence",(Object)(0)));
 //BA.debugLineNum = 73;BA.debugLine="timeStamp = m.GetDefault(\"TimeStamp\", 0)";
_timestamp = BA.ObjectToLongNumber(_m.GetDefault("TimeStamp",(Object)(0)));
 //BA.debugLineNum = 74;BA.debugLine="command = m.GetDefault(\"Command\", \"\")";
_command = BA.ObjectToString(_m.GetDefault("Command",(Object)("")));
 //BA.debugLineNum = 76;BA.debugLine="End Sub";
return "";
}
/**
 * Runs innerInitialize first, so class_globals resets happen before the values below are applied.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 24;BA.debugLine="Public Sub Initialize()";
 //BA.debugLineNum = 25;BA.debugLine="protocol = 1";
_protocol = (int) (1);
 //BA.debugLineNum = 26;BA.debugLine="court = 0";
_court = (int) (0);
 //BA.debugLineNum = 27;BA.debugLine="judge = 0";
_judge = (int) (0);
 //BA.debugLineNum = 28;BA.debugLine="sequence = 0";
_sequence = (long) (0);
 //BA.debugLineNum = 29;BA.debugLine="timeStamp = DateTime.Now";
_timestamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 //BA.debugLineNum = 30;BA.debugLine="command = \"\"";
_command = "";
 //BA.debugLineNum = 31;BA.debugLine="\tEnd Sub";
return "";
}
/**
 * Key names are case-sensitive and must match those read in _frommap, or a round trip loses the
 * values to defaults.
 */
public anywheresoftware.b4a.objects.collections.Map  _tomap() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
 //BA.debugLineNum = 54;BA.debugLine="Public Sub ToMap() As Map";
 //BA.debugLineNum = 56;BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 57;BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLineNum = 58;BA.debugLine="m.Put(\"Protocol\", protocol)";
_m.Put((Object)("Protocol"),(Object)(_protocol));
 //BA.debugLineNum = 59;BA.debugLine="m.Put(\"Court\", court)";
_m.Put((Object)("Court"),(Object)(_court));
 //BA.debugLineNum = 60;BA.debugLine="m.Put(\"Judge\", judge)";
_m.Put((Object)("Judge"),(Object)(_judge));
 //BA.debugLineNum = 61;BA.debugLine="m.Put(\"Sequence\", sequence)";
_m.Put((Object)("Sequence"),(Object)(_sequence));
 //BA.debugLineNum = 62;BA.debugLine="m.Put(\"TimeStamp\", timeStamp)";
_m.Put((Object)("TimeStamp"),(Object)(_timestamp));
 //BA.debugLineNum = 63;BA.debugLine="m.Put(\"Command\", command)";
_m.Put((Object)("Command"),(Object)(_command));
 //BA.debugLineNum = 65;BA.debugLine="Return m";
if (true) return _m;
 //BA.debugLineNum = 66;BA.debugLine="End Sub";
return null;
}
/**
 * TimeStamp is left out of this text, so two messages that differ only in timestamp print the
 * same.
 */
public String  _tostring() throws Exception{
 //BA.debugLineNum = 42;BA.debugLine="Public Sub ToString() As String";
 //BA.debugLineNum = 43;BA.debugLine="Return $\"Protocol=${protocol}, Court=${court}, J";
if (true) return ("Protocol="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_protocol))+", Court="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_court))+", Judge="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_judge))+", Sequence="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sequence))+", Command="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_command))+"");
 //BA.debugLineNum = 44;BA.debugLine="End Sub";
return "";
}
/**
 * This class exposes no subs by name. Every dynamic call returns SubNotFound after recording the
 * sender.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
