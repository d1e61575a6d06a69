/*
 * Keeps the app's process-wide settings and scoring state in static fields, and stores the
 * settings as a key/value map in the internal-storage file PoomsaeScorev3.ini. _readvalues loads
 * that file into the fields. If the file is absent, it calls _initvalues instead, which deletes
 * any old file, resets the fields to defaults and writes a fresh file. _savevalues writes the
 * current field values back under the same keys. _process_globals zeroes every static field, so
 * calling it after _readvalues would wipe the loaded settings. The competitor, score and deduction
 * fields are shared state that this class never writes to the file.
 */
package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class global {
    private static global mostCurrent = new global();
public static boolean _checkforupdatedone = false;
public static int _court = 0;
/**
 * Starting accuracy and presentation totals: _initvalues sets them to 40 and 60, and _readvalues
 * parses them from the file as doubles.
 */
public static double _accuracypointsinit = 0;
public static double _presentationpointsinit = 0;
public static String _masterdevice = "";
public static int _masterport = 0;
public static int _communicationport = 0;
public static int _displaytype = 0;
public static int _judge = 0;
/**
 * Low and high bounds for accuracy and presentation; the defaults written by _initvalues are 1 and
 * 3 for each pair.
 */
public static double _acclow = 0;
public static double _acchigh = 0;
public static double _preslow = 0;
public static double _preshigh = 0;
public static int _timeoutindex = 0;
/**
 * Persisted under two keys, License and Sleutel. On read both keys parse into this field, so
 * whichever entry comes later in the map's order sets the final value.
 */
public static long _sleutel = 0L;
public static String _deviceid = "";
/**
 * Score fields from here through _deductions, and the names, teams and codes below, are never read
 * from or written to the settings file by this class.
 */
public static double _presscore1 = 0;
public static double _presscore2 = 0;
public static double _presscore3 = 0;
public static double _presscore4 = 0;
public static double _presscoreblue1 = 0;
public static double _presscoreblue2 = 0;
public static double _presscoreblue3 = 0;
public static double _presscorered1 = 0;
public static double _presscorered2 = 0;
public static double _presscorered3 = 0;
public static String _servername = "";
public static double _techscore1 = 0;
public static double _techscore2 = 0;
public static double _techscore3 = 0;
public static double _techscore4 = 0;
public static double _techscore5 = 0;
public static double _techscore6 = 0;
public static double _deductions = 0;
public static boolean _setfreestyle = false;
public static boolean _setpara = false;
public static boolean _setpoomsae = false;
public static int _brightness = 0;
public static int _brightnessmax = 0;
public static String _competitornameblue = "";
public static String _competitorteamblue = "";
public static String _competitornamered = "";
public static String _competitorteamred = "";
public static String _competitorcount = "";
public static String _competitorcountrycodeblue = "";
public static String _competitorcountrycodered = "";
public static boolean _vibrate = false;
public static String _forcedssid = "";
public static String _forcedssidpw = "";
public Common __c = null;
public main _main = null;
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
public tpwebserver _tpwebserver = null;
public wifiquality _wifiquality = null;
public httputils2service _httputils2service = null;
/**
 * Every call throws, since this module is only used through its static members.
 */
public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
}
/**
 * Rebuilds the settings file from defaults and sets the matching fields, so memory and file agree
 * after a successful run.
 */
public static String  _initvalues(BA _ba) throws Exception{
Map _savedvalues = null;

_savedvalues = new Map();
// Start from a clean settings file
if (Common.File.Exists(Common.File.getDirInternal(),"PoomsaeScorev3.ini")) { 
// Deleting first means a failed write further down leaves no stale file behind; the next
// _readvalues then falls back here again.
Common.File.Delete(Common.File.getDirInternal(),"PoomsaeScorev3.ini");
 };
try { _savedvalues.Initialize();
_savedvalues.Put((Object)("Court"),(Object)(1));
_savedvalues.Put((Object)("MasterDevice"),(Object)("192.168.1.1"));
_savedvalues.Put((Object)("MasterPort"),(Object)(8088));
_savedvalues.Put((Object)("CommunicationPort"),(Object)(8088));
_savedvalues.Put((Object)("DisplayType"),(Object)(0));
_savedvalues.Put((Object)("Judge"),(Object)(1));
_savedvalues.Put((Object)("AccLow"),(Object)(1));
_savedvalues.Put((Object)("AccHigh"),(Object)(3));
_savedvalues.Put((Object)("PresLow"),(Object)(1));
_savedvalues.Put((Object)("PresHigh"),(Object)(3));
_savedvalues.Put((Object)("AccuracyPointsInit"),(Object)(40));
_savedvalues.Put((Object)("PresentationPointsInit"),(Object)(60));
// TimeOutIndex and License take the current field values, not the defaults assigned below.
_savedvalues.Put((Object)("TimeOutIndex"),(Object)(_timeoutindex));
_savedvalues.Put((Object)("License"),(Object)(_sleutel));
_savedvalues.Put((Object)("Brightness"),(Object)(128));
_savedvalues.Put((Object)("Vibrate"),(Object)(anywheresoftware.b4a.keywords.Common.True));
// Sleutel is written as 0 while License received the old _sleutel. A file produced here can
// therefore hold two different values, and the next read keeps whichever is parsed last.
_savedvalues.Put((Object)("Sleutel"),(Object)(0));
_savedvalues.Put((Object)("BrightnessMax"),(Object)(255));
_savedvalues.Put((Object)("ForcedSSID"),(Object)(""));
_savedvalues.Put((Object)("ForcedSSIDpw"),(Object)(""));
// These assignments mirror the map defaults above. They happen before WriteMap, so if the write
// throws, the fields already hold defaults even though no file exists.
_court = (int) (1);
_masterdevice = "192.168.1.1";
_masterport = (int) (8088);
_communicationport = (int) (8088);
_displaytype = (int) (0);
_judge = (int) (1);
_acclow = 1;
_acchigh = 3;
_preslow = 1;
_preshigh = 3;
_accuracypointsinit = 40;
_presentationpointsinit = 60;
_timeoutindex = (int) (0);
_brightness = (int) (128);
_brightnessmax = (int) (255);
_vibrate = anywheresoftware.b4a.keywords.Common.True;
_sleutel = 0L;
_forcedssid = "";
_forcedssidpw = "";
Common.File.WriteMap(Common.File.getDirInternal(),"PoomsaeScorev3.ini",_savedvalues);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Errors are logged with the exception message only; the caller still gets "" and cannot tell that
// the write failed.
anywheresoftware.b4a.keywords.Common.LogImpl("71966133","SaveValues - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
/**
 * Resets every static field to its type's zero value ("" for strings), which differs from the
 * defaults _initvalues applies.
 */
public static String  _process_globals() throws Exception{
_checkforupdatedone = false;
_court = 0;
_accuracypointsinit = 0;
_presentationpointsinit = 0;
_masterdevice = "";
_masterport = 0;
_communicationport = 0;
_displaytype = 0;
_judge = 0;
_acclow = 0;
_acchigh = 0;
_preslow = 0;
_preshigh = 0;
_timeoutindex = 0;
_sleutel = 0L;
_deviceid = "";
_presscore1 = 0;
_presscore2 = 0;
_presscore3 = 0;
_presscore4 = 0;
_presscoreblue1 = 0;
_presscoreblue2 = 0;
_presscoreblue3 = 0;
_presscorered1 = 0;
_presscorered2 = 0;
_presscorered3 = 0;
_servername = "";
_techscore1 = 0;
_techscore2 = 0;
_techscore3 = 0;
_techscore4 = 0;
_techscore5 = 0;
_techscore6 = 0;
_deductions = 0;
_setfreestyle = false;
_setpara = false;
_setpoomsae = false;
_brightness = 0;
_brightnessmax = 0;
_competitornameblue = "";
_competitorteamblue = "";
_competitornamered = "";
_competitorteamred = "";
_competitorcount = "";
_competitorcountrycodeblue = "";
_competitorcountrycodered = "";
_vibrate = false;
_forcedssid = "";
_forcedssidpw = "";
return "";
}
/**
 * Loads settings from the file when it exists, otherwise creates it with defaults. Only keys
 * listed in the switch affect fields.
 */
public static String  _readvalues(BA _ba) throws Exception{
Map _savedvalues = null;
String _key = "";
int _i = 0;
String _value = "";

_savedvalues = new Map();
try { if (Common.File.Exists(Common.File.getDirInternal(),"PoomsaeScorev3.ini")) { 
// ReadMap returns the stored values as text, which is why each case below converts its value with
// a parse.
_savedvalues = Common.File.ReadMap(Common.File.getDirInternal(),"PoomsaeScorev3.ini");
{
final int step = 1;
// An empty map gives a limit of -1, so the loop body never runs and every field keeps its previous
// value.
final int limit = (int) (_savedvalues.getSize()-1);
// step is fixed at 1, so only the upward condition applies: indexes 0 to size-1 are visited in the
// map's order.
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_key = "";
_value = "";
_key = BA.ObjectToString(_savedvalues.GetKeyAt(_i));
_value = BA.ObjectToString(_savedvalues.GetValueAt(_i));
// The key's position in this list selects the case. A key not in the list matches no case and is
// skipped, so extra entries are harmless.
switch (BA.switchObjectToInt(_key,"Court","MasterDevice","MasterPort","CommunicationPort","DisplayType","Judge","AccLow","AccHigh","PresLow","PresHigh","AccuracyPointsInit","PresentationPointsInit","TimeOutIndex","License","Brightness","BrightnessMax","Vibrate","Sleutel","ForcedSSID","ForcedSSIDpw")) {
case 0: {
// Integer settings are parsed as double and then truncated: "1" and "1.0" both give 1, and "2.9"
// gives 2. Text that is not numeric throws, and the catch below then abandons the remaining keys
// while keeping fields already set.
_court = (int)(Double.parseDouble(_value));
 break; }
case 1: {
_masterdevice = _value;
 break; }
case 2: {
_masterport = (int)(Double.parseDouble(_value));
 break; }
case 3: {
_communicationport = (int)(Double.parseDouble(_value));
 break; }
case 4: {
_displaytype = (int)(Double.parseDouble(_value));
 break; }
case 5: {
_judge = (int)(Double.parseDouble(_value));
 break; }
case 6: {
_acclow = Double.parseDouble(_value);
 break; }
case 7: {
_acchigh = Double.parseDouble(_value);
 break; }
case 8: {
_preslow = Double.parseDouble(_value);
 break; }
case 9: {
_preshigh = Double.parseDouble(_value);
 break; }
case 10: {
_accuracypointsinit = Double.parseDouble(_value);
 break; }
case 11: {
_presentationpointsinit = Double.parseDouble(_value);
 break; }
case 12: {
_timeoutindex = (int)(Double.parseDouble(_value));
 break; }
case 13: {
// Same handling as the Sleutel case below: both keys write the same field, so the later entry
// wins.
_sleutel = (long)(Double.parseDouble(_value));
 break; }
case 14: {
_brightness = (int)(Double.parseDouble(_value));
 break; }
case 15: {
_brightnessmax = (int)(Double.parseDouble(_value));
 break; }
case 16: {
// Vibrate is converted from its stored text rather than parsed as a number.
_vibrate = BA.ObjectToBoolean(_value);
 break; }
case 17: {
_sleutel = (long)(Double.parseDouble(_value));
 break; }
case 18: {
_forcedssid = _value;
 break; }
case 19: {
_forcedssidpw = _value;
 break; }
}
;
 }
};
 }else {
// A missing file is not an error: defaults are written and loaded into the fields in one step.
_initvalues(_ba);
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// A parse or read failure is logged and swallowed, leaving a partial load: fields before the
// failing key are updated and later ones are untouched.
anywheresoftware.b4a.keywords.Common.LogImpl("71900585","ReadValues - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
/**
 * Writes every persisted field under the same keys _readvalues recognises, replacing the whole
 * file.
 */
public static String  _savevalues(BA _ba) throws Exception{
Map _savedvalues = null;

_savedvalues = new Map();
try { _savedvalues.Initialize();
_savedvalues.Put((Object)("Court"),(Object)(_court));
_savedvalues.Put((Object)("MasterDevice"),(Object)(_masterdevice));
_savedvalues.Put((Object)("MasterPort"),(Object)(_masterport));
_savedvalues.Put((Object)("CommunicationPort"),(Object)(_communicationport));
_savedvalues.Put((Object)("DisplayType"),(Object)(_displaytype));
_savedvalues.Put((Object)("Judge"),(Object)(_judge));
_savedvalues.Put((Object)("AccLow"),(Object)(_acclow));
_savedvalues.Put((Object)("AccHigh"),(Object)(_acchigh));
_savedvalues.Put((Object)("PresLow"),(Object)(_preslow));
_savedvalues.Put((Object)("PresHigh"),(Object)(_preshigh));
_savedvalues.Put((Object)("AccuracyPointsInit"),(Object)(_accuracypointsinit));
_savedvalues.Put((Object)("PresentationPointsInit"),(Object)(_presentationpointsinit));
_savedvalues.Put((Object)("TimeOutIndex"),(Object)(_timeoutindex));
_savedvalues.Put((Object)("License"),(Object)(_sleutel));
_savedvalues.Put((Object)("Brightness"),(Object)(_brightness));
_savedvalues.Put((Object)("Vibrate"),(Object)(_vibrate));
// Writing _sleutel under both keys keeps License and Sleutel equal, so the read order no longer
// matters after a save.
_savedvalues.Put((Object)("Sleutel"),(Object)(_sleutel));
_savedvalues.Put((Object)("BrightnessMax"),(Object)(_brightnessmax));
_savedvalues.Put((Object)("ForcedSSID"),(Object)(_forcedssid));
_savedvalues.Put((Object)("ForcedSSIDpw"),(Object)(_forcedssidpw));
// A failure here is caught below, leaving the previous file contents in whatever state the write
// reached.
Common.File.WriteMap(Common.File.getDirInternal(),"PoomsaeScorev3.ini",_savedvalues);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("71835035","SaveValues - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
}
