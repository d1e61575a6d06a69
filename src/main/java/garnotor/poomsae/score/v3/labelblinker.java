package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Blinks a label: while enabled, a timer toggles its visibility every interval. StopBlinking (and
 * SetEnabled(False)) stops the timer and leaves the label shown. The timer runs on the BA given to
 * Initialize, so it does not tick while that activity is paused.
 */
public class labelblinker extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every blinker shares one sub table, loaded by the first instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "garnotor.poomsae.score.v3.labelblinker");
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
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lbl = null;
public anywheresoftware.b4a.objects.Timer _tmr = null;
/**
 * Every tick checks this flag. It is cleared before the timer stops, so a tick already queued at
 * that moment does nothing.
 */
public boolean _isenabled = false;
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
 //BA.debugLineNum = 2;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Private Callback As Object";
_callback = new Object();
 //BA.debugLineNum = 4;BA.debugLine="Private lbl As B4XView";
_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLineNum = 5;BA.debugLine="Private tmr As Timer";
_tmr = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 6;BA.debugLine="Private IsEnabled As Boolean";
_isenabled = false;
 //BA.debugLineNum = 7;BA.debugLine="End Sub";
return "";
}
/**
 * The label starts shown and not blinking; SetEnabled(True) starts the blinking.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,anywheresoftware.b4a.objects.B4XViewWrapper _label,long _intervalms) throws Exception{
// This must run first. class_globals replaces lbl and tmr with new objects, and the lines below
// then set those up.
innerInitialize(_ba);
 //BA.debugLineNum = 9;BA.debugLine="Public Sub Initialize (Module As Object, Label As B4XView, IntervalMs As Long)";
 //BA.debugLineNum = 10;BA.debugLine="Callback = Module";
_callback = _module;
 //BA.debugLineNum = 11;BA.debugLine="lbl = Label";
_lbl = _label;
 //BA.debugLineNum = 12;BA.debugLine="tmr.Initialize(\"tmr\", IntervalMs)";
_tmr.Initialize(ba,"tmr",_intervalms);
 //BA.debugLineNum = 13;BA.debugLine="tmr.Enabled = False";
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * True only starts the timer, so the first toggle comes one interval later. Calling it with True
 * while already blinking leaves the label as it is at that moment. False goes through
 * StopBlinking.
 */
public String  _setenabled(boolean _value) throws Exception{
 //BA.debugLineNum = 16;BA.debugLine="Public Sub SetEnabled (Value As Boolean)";
 //BA.debugLineNum = 17;BA.debugLine="If Value Then";
if (_value) { 
 //BA.debugLineNum = 18;BA.debugLine="IsEnabled = True";
_isenabled = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 19;BA.debugLine="tmr.Enabled = True";
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
 //BA.debugLineNum = 21;BA.debugLine="StopBlinking";
_stopblinking();
 };
 //BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
/**
 * The flag is cleared before the timer is stopped, and the label is shown last. This holds even
 * when a tick had just hidden it.
 */
public String  _stopblinking() throws Exception{
 //BA.debugLineNum = 25;BA.debugLine="Public Sub StopBlinking";
 //BA.debugLineNum = 26;BA.debugLine="IsEnabled = False";
_isenabled = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 27;BA.debugLine="tmr.Enabled = False";
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 28;BA.debugLine="lbl.Visible = True";
((android.view.View)(_lbl.getObject())).setVisibility(android.view.View.VISIBLE);
 //BA.debugLineNum = 29;BA.debugLine="End Sub";
return "";
}
/**
 * Each tick flips between VISIBLE and INVISIBLE. INVISIBLE keeps the label's space, so the layout
 * does not shift. A label that was GONE becomes VISIBLE on the first tick. With an interval of 500
 * ms, the label goes through one on/off cycle per second.
 */
public String  _tmr_tick() throws Exception{
android.view.View _v = null;
 //BA.debugLineNum = 31;BA.debugLine="Private Sub tmr_Tick";
 //BA.debugLineNum = 32;BA.debugLine="If IsEnabled = False Then Return";
if (_isenabled==anywheresoftware.b4a.keywords.Common.False) { 
// Covers a tick that arrives after StopBlinking has run.
if (true) return "";};
 //BA.debugLineNum = 33;BA.debugLine="lbl.Visible = Not(lbl.Visible)";
_v = (android.view.View)(_lbl.getObject());
_v.setVisibility(_v.getVisibility()==android.view.View.VISIBLE ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
 //BA.debugLineNum = 34;BA.debugLine="End Sub";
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
