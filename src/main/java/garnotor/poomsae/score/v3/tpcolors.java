/*
 * Holds a small palette of named colors as static ints, which stay 0 until _process_globals
 * assigns them while the process is being set up. It is a code module with no usable instance, so
 * callers read the static fields directly.
 */
package garnotor.poomsae.score.v3;

public class tpcolors{
private static tpcolors mostCurrent = new tpcolors();
public anywheresoftware.b4a.keywords.Common __c = null;
public static int _blue = 0;
public static int _red = 0;
public static int _green = 0;
public static int _orange = 0;
public static int _grey = 0;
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
public garnotor.poomsae.score.v3.tpdeviceservice _tpdeviceservice = null;
public garnotor.poomsae.score.v3.tperrorlog _tperrorlog = null;
public garnotor.poomsae.score.v3.tpui _tpui = null;
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;
/**
 * Always throws, because a code module has no object to hand out.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
// ARGB color values
_blue = 0xff1e46dc;
_red = 0xffdc2828;
_green = 0xff2ecc71;
_orange = 0xffffa500;
_grey = 0xff808080;
return "";
}
}
