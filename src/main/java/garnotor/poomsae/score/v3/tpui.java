/*
 * Shows a battery level on a label and an icon loaded from the app's assets. UpdateBatteryUI
 * checks that both views are initialized, writes the level as a percentage, then picks a normal or
 * charging image whose file name embeds the level. The only shared state is the process-wide
 * plugCount, which charging updates cycle through. Every caller shares it, and only
 * Process_Globals and the cycle itself reset it.
 */
package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.BA;

public class tpui {
private static tpui mostCurrent = new tpui();
/**
 * Counter stepped on each charging update: from 0 it goes 1, 2, 3, 4, 5 and then back to 0 on the
 * sixth call, so it stays in 0 to 5.
 */
public static int _plugcount = 0;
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
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;

/**
 * Throws on every call, because this module is used only through its static methods and has no
 * object to hand out.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Sets plugCount to 0 when the process globals are initialized, which is the start of its cycle.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 12;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 13;BA.debugLine="Dim plugCount As Int";
_plugcount = 0;
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * If either view is uninitialized, it logs and returns before touching anything, plugCount
 * included. Otherwise level 75 while not charging gives the text "75%" and the asset
 * newbattery_75.png; while charging it gives newbatterycharging_75.png and steps plugCount first.
 * Each level value needs its own file, since the number goes into the name unchanged. The logged
 * File.Exists result does not stop the load of a missing file.
 */
public static String  _updatebatteryui(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lblbattery,anywheresoftware.b4a.objects.ImageViewWrapper _imgbattery,int _batlevel,boolean _batcharging) throws Exception{
String _imgname = "";
 //BA.debugLineNum = 16;BA.debugLine="Public Sub UpdateBatteryUI(lblBattery As Label, im";
 //BA.debugLineNum = 17;BA.debugLine="If lblBattery.IsInitialized = False Then";
if (_lblbattery.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 18;BA.debugLine="Log(\"lblBattery not initialized\")";
anywheresoftware.b4a.keywords.Common.LogImpl("720185094","lblBattery not initialized",0);
 //BA.debugLineNum = 19;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 22;BA.debugLine="If imgBattery.IsInitialized = False Then";
if (_imgbattery.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 23;BA.debugLine="Log(\"imgBattery not initialized\")";
anywheresoftware.b4a.keywords.Common.LogImpl("720185099","imgBattery not initialized",0);
 //BA.debugLineNum = 24;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 27;BA.debugLine="Try";
try { //BA.debugLineNum = 28;BA.debugLine="lblBattery.Text = NumberToString(batLevel) & \"%\"";
// The label is set before the image is loaded, so if the bitmap load throws, the new percentage is
// already shown while the icon keeps its previous image.
_lblbattery.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberToString(_batlevel)+"%"));
 //BA.debugLineNum = 30;BA.debugLine="If batCharging = False Then";
if (_batcharging==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 32;BA.debugLine="Dim imgName As String = \"newbattery_\" & NumberT";
_imgname = "newbattery_"+anywheresoftware.b4a.keywords.Common.NumberToString(_batlevel)+".png";
 //BA.debugLineNum = 33;BA.debugLine="Log(imgName & \" exists = \" & File.Exists(File.D";
anywheresoftware.b4a.keywords.Common.LogImpl("720185108",_imgname+" exists = "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgname)),0);
 //BA.debugLineNum = 34;BA.debugLine="imgBattery.SetBitmap(LoadBitmap(File.DirAssets,";
_imgbattery.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgname).getObject()));
 }else if(_batcharging==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 38;BA.debugLine="If plugCount < 5 Then";
if (_plugcount<5) { 
 //BA.debugLineNum = 39;BA.debugLine="plugCount = plugCount + 1";
_plugcount = (int) (_plugcount+1);
 }else {
 //BA.debugLineNum = 41;BA.debugLine="plugCount = 0";
_plugcount = (int) (0);
 };
 //BA.debugLineNum = 44;BA.debugLine="Dim imgName As String = \"newbatterycharging_\" &";
_imgname = "newbatterycharging_"+anywheresoftware.b4a.keywords.Common.NumberToString(_batlevel)+".png";
 //BA.debugLineNum = 45;BA.debugLine="Log(imgName & \" exists = \" & File.Exists(File.D";
anywheresoftware.b4a.keywords.Common.LogImpl("720185117",_imgname+" exists = "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgname)),0);
 //BA.debugLineNum = 46;BA.debugLine="imgBattery.SetBitmap(LoadBitmap(File.DirAssets,";
_imgbattery.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgname).getObject()));
 };
 } 
       catch (Exception e54) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e54);//BA.debugLineNum = 50;BA.debugLine="Log(LastException)";
// Any failure inside the try is only logged here. The method still returns normally, so the caller
// gets no sign that the icon was not updated.
anywheresoftware.b4a.keywords.Common.LogImpl("720185121",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 //BA.debugLineNum = 53;BA.debugLine="End Sub";
return "";
}
}
