/*
 * Answers questions about the device, its OS, the app and the network through static helpers,
 * mostly by reading android.os.Build fields or calling system services through reflection. Battery
 * level and charging state are not measured here; they are read from the static fields kept by the
 * pe service, so they reflect its last received event. Wi-Fi helpers call _initialize lazily,
 * which only sets a flag, while the MLwifi object itself is created in _process_globals. The IP,
 * location and network checks catch exceptions, store them as the last exception, and return "" or
 * false.
 */
package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.airlinemates.mlwifi.MLwifi;

public class tpdeviceservice{
private static tpdeviceservice mostCurrent = new tpdeviceservice();
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Only a once-only flag; setting it does no other setup.
 */
public static boolean _minitialized = false;
public static MLwifi _wifi = null;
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
public garnotor.poomsae.score.v3.tperrorlog _tperrorlog = null;
public garnotor.poomsae.score.v3.tpui _tpui = null;
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static int  _androidsdk(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Reads Build.VERSION.SDK_INT through reflection, the same number _sdkversion gets from Phone.
return (int) (BA.ObjectToNumber(_jo.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT")));
}
public static String  _androidversion(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
return BA.ObjectToString(_jo.InitializeStatic("android.os.Build$VERSION").GetField("RELEASE"));
}
public static String  _appversion(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// Returns the versionName of this app's own package.
return _pm.GetVersionName(anywheresoftware.b4a.keywords.Common.Application.getPackageName());
}
public static int  _batterylevel(anywheresoftware.b4a.BA _ba) throws Exception{
// Returns -1 until the pe service has received its first battery event.
return garnotor.poomsae.score.v3.pe._battery;
}
public static String  _devicename(anywheresoftware.b4a.BA _ba) throws Exception{
// Manufacturer and model joined with one space.
return _manufacturer(_ba)+" "+_model(_ba);
}
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
if (_minitialized) { 
return "";}
_minitialized = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _ipaddress(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket = null;
String _ip = "";
try {
_serversocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// Port 0 lets the OS choose any free port; the socket is opened only so GetMyIP can be asked, then
// closed. The process BA is used when the caller's BA has one.
_serversocket.Initialize(_ba.processBA == null ? _ba : _ba.processBA,(int) (0),"");
_ip = _serversocket.GetMyIP();
_serversocket.Close();
return _ip;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
return "";
 }
}
public static boolean  _isbatterycharging(anywheresoftware.b4a.BA _ba) throws Exception{
return garnotor.poomsae.score.v3.pe._batteryplugged;
}
public static boolean  _isinternetavailable(anywheresoftware.b4a.BA _ba) throws Exception{
// Availability here means the active network reports itself connected; no server is contacted.
return _isnetworkavailable(_ba);
}
public static boolean  _islocationenabled(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _locationmanager = null;
try {
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(_ba.processBA == null ? _ba : _ba.processBA);
_locationmanager = new anywheresoftware.b4j.object.JavaObject();
_locationmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(_locationmanager, _ctxt.RunMethod("getSystemService",new Object[]{(Object)("location")}));
// isLocationEnabled exists from API 28 on; older versions check the providers
if (Phone.getSdkVersion()>=28) { 
return BA.ObjectToBoolean(_locationmanager.RunMethod("isLocationEnabled",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));}
// Before API 28, location counts as on if either the gps or the network provider is enabled, so
// gps off and network on gives true. Any exception gives false.
return BA.ObjectToBoolean(_locationmanager.RunMethod("isProviderEnabled",new Object[]{(Object)("gps")}))==anywheresoftware.b4a.keywords.Common.True || BA.ObjectToBoolean(_locationmanager.RunMethod("isProviderEnabled",new Object[]{(Object)("network")}))==anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static boolean  _isnetworkavailable(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _info = null;
try {
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
// The connectivity system service is looked up by its string name; a null active network then
// means no connection and returns false.
_r.Target = _r.RunMethod2("getSystemService","connectivity","java.lang.String");
_info = _r.RunMethod("getActiveNetworkInfo");
if (_info== anywheresoftware.b4a.keywords.Common.Null) { 
return anywheresoftware.b4a.keywords.Common.False;}
_r.Target = _info;
return BA.ObjectToBoolean(_r.RunMethod("isConnected"));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The exception text is logged as well, and the check reports no network.
anywheresoftware.b4a.keywords.Common.LogImpl("718546709",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static boolean  _iswificonnected(anywheresoftware.b4a.BA _ba) throws Exception{
String _ssid = "";
// Lazy initialization before the first SSID read.
if (_minitialized==anywheresoftware.b4a.keywords.Common.False) { 
_initialize(_ba);};
_ssid = "";
_ssid = MLwifi.WifiSSID();
// An empty SSID means not connected. An SSID such as "<unknown ssid>" passes this test and is
// caught by the next one.
if ((_ssid).equals("")) { 
return anywheresoftware.b4a.keywords.Common.False;};
// an "unknown" SSID means not connected
if (_ssid.toLowerCase().contains("unknown")) { 
return anywheresoftware.b4a.keywords.Common.False;
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 }
}
public static String  _manufacturer(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
return BA.ObjectToString(_jo.InitializeStatic("android.os.Build").GetField("MANUFACTURER"));
}
public static String  _model(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
return BA.ObjectToString(_jo.InitializeStatic("android.os.Build").GetField("MODEL"));
}
public static String  _process_globals() throws Exception{
_minitialized = false;
// The flag starts false, so the first Wi-Fi call runs _initialize.
_wifi = new MLwifi();
return "";
}
public static int  _sdkversion(anywheresoftware.b4a.BA _ba) throws Exception{
return Phone.getSdkVersion();
}
public static String  _ssid(anywheresoftware.b4a.BA _ba) throws Exception{
if (_minitialized==anywheresoftware.b4a.keywords.Common.False) { 
_initialize(_ba);};
// Returns the SSID as MLwifi reports it, which can be empty or an unknown-style value.
return MLwifi.WifiSSID();
}
/**
 * For example, 57 percent returns 50 and 9 returns 0; the steps are checked from the top down, so
 * the first threshold reached wins.
 */
public static int  _wifiquality(anywheresoftware.b4a.BA _ba) throws Exception{
int _pct = 0;
// signal percent rounded down to a multiple of 10
_pct = _wifisignalpercent(_ba);
// Any reading of 100 or more comes back as 100, and anything below 10, negatives included, falls
// to 0.
if (_pct>=100) { 
return (int) (100);}
if (_pct>=90) { 
return (int) (90);}
else if(_pct>=80) { 
return (int) (80);}
else if(_pct>=70) { 
return (int) (70);}
else if(_pct>=60) { 
return (int) (60);}
else if(_pct>=50) { 
return (int) (50);}
else if(_pct>=40) { 
return (int) (40);}
else if(_pct>=30) { 
return (int) (30);}
else if(_pct>=20) { 
return (int) (20);}
else if(_pct>=10) { 
return (int) (10);}
else {
return (int) (0);
 }
}
public static int  _wifisignalpercent(anywheresoftware.b4a.BA _ba) throws Exception{
if (_minitialized==anywheresoftware.b4a.keywords.Common.False) { 
_initialize(_ba);};
// Reads the percentage from the MLwifi instance created in _process_globals.
return _wifi.WifiSignalPct();
}
}
