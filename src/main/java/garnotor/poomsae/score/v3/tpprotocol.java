/*
 * Encodes a TPMessage as UTF-8 JSON text and decodes it back. Outbound, MessageToBytes calls
 * MessageToJson, which feeds the message's ToMap result to a JSONGenerator. Inbound,
 * BytesToMessage turns the bytes into a string, and JsonToMessage parses one JSON object into a
 * map and loads it into a fresh message with FromMap. The class keeps no state of its own.
 * Initialize must still run first, because decoding initializes each new message with this
 * instance's ba.
 */
package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class tpprotocol extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first innerInitialize call fills it from this class's methods,
     * and later instances reuse the same table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call for a given instance, so calling
        // Initialize again keeps the existing one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garnotor.poomsae.score.v3.tpprotocol");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Class_Globals runs on every initialization, by reflection in shell mode and otherwise as
        // a raised event; here it sets nothing.
        if (BA.isShellModeRuntimeCheck(ba)) {
			   this.getClass().getMethod("_class_globals", tpprotocol.class).invoke(this, new Object[] {null});
		}
		else
            ba.raiseEvent2(null, true, "class_globals", false);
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
public garnotor.poomsae.score.v3.starter _starter = null;
public garnotor.poomsae.score.v3.tpcolors _tpcolors = null;
public garnotor.poomsae.score.v3.tpdeviceservice _tpdeviceservice = null;
public garnotor.poomsae.score.v3.tperrorlog _tperrorlog = null;
public garnotor.poomsae.score.v3.tpui _tpui = null;
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 12;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * The whole array, from offset 0 to its length, is decoded as one UTF-8 string, so any extra bytes
 * in a larger buffer become part of the parsed text.
 */
public garnotor.poomsae.score.v3.tpmessage  _bytestomessage(byte[] _b) throws Exception{
 //BA.debugLineNum = 103;BA.debugLine="Public Sub BytesToMessage(b() As Byte) As TPMessag";
 //BA.debugLineNum = 104;BA.debugLine="Return JsonToMessage(BytesToString(b, 0, b.Length";
if (true) return _jsontomessage(anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF8"));
 //BA.debugLineNum = 105;BA.debugLine="End Sub";
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 30;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 31;BA.debugLine="End Sub";
return "";
}
/**
 * Missing keys take FromMap's defaults, so {"Court":2,"Judge":3} gives protocol 1, court 2, judge
 * 3, sequence 0, timestamp 0 and an empty command. FromMap always overwrites the timestamp that
 * Initialize set to now, with 0 when the key is absent. Nothing here catches exceptions, so a
 * parse failure reaches the caller.
 */
public garnotor.poomsae.score.v3.tpmessage  _jsontomessage(String _s) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
garnotor.poomsae.score.v3.tpmessage _msg = null;
 //BA.debugLineNum = 93;BA.debugLine="Public Sub JsonToMessage(s As String) As TPMessage";
 //BA.debugLineNum = 94;BA.debugLine="Dim jp As JSONParser";
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLineNum = 95;BA.debugLine="jp.Initialize(s)";
_jp.Initialize(_s);
 //BA.debugLineNum = 96;BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 97;BA.debugLine="m = jp.NextObject";
_m = _jp.NextObject();
 //BA.debugLineNum = 98;BA.debugLine="Dim msg As TPMessage";
_msg = new garnotor.poomsae.score.v3.tpmessage();
 //BA.debugLineNum = 99;BA.debugLine="msg.Initialize";
_msg._initialize(ba);
 //BA.debugLineNum = 100;BA.debugLine="msg.FromMap(m)";
_msg._frommap(_m);
 //BA.debugLineNum = 101;BA.debugLine="Return msg";
if (true) return _msg;
 //BA.debugLineNum = 102;BA.debugLine="End Sub";
return null;
}
/**
 * The output is the same JSON text MessageToJson produces, encoded as UTF-8 bytes; BytesToMessage
 * reverses it.
 */
public byte[]  _messagetobytes(garnotor.poomsae.score.v3.tpmessage _msg) throws Exception{
 //BA.debugLineNum = 55;BA.debugLine="Public Sub MessageToBytes(msg As TPMessage) As Byt";
 //BA.debugLineNum = 56;BA.debugLine="Return MessageToJson(msg).GetBytes(\"UTF8\")";
if (true) return _messagetojson(_msg).getBytes("UTF8");
 //BA.debugLineNum = 57;BA.debugLine="End Sub";
return null;
}
/**
 * The keys are the names ToMap writes (Protocol, Court, Judge, Sequence, TimeStamp, Command),
 * which are also the keys FromMap reads, so a message survives a round trip through this pair.
 */
public String  _messagetojson(garnotor.poomsae.score.v3.tpmessage _msg) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
 //BA.debugLineNum = 58;BA.debugLine="Public Sub MessageToJson(msg As TPMessage) As Stri";
 //BA.debugLineNum = 59;BA.debugLine="Dim jg As JSONGenerator";
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLineNum = 60;BA.debugLine="jg.Initialize(msg.ToMap)";
_jg.Initialize(_msg._tomap());
 //BA.debugLineNum = 61;BA.debugLine="Return jg.ToString";
if (true) return _jg.ToString();
 //BA.debugLineNum = 62;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and then always reports SubNotFound, since no sub names are matched here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
