package garnotor.poomsae.score.v3;

/**
 * Static code module that keeps an error log as one text file in the app's internal directory.
 * Every public method catches its own exceptions and only reports them to the system log, so a
 * failing log never stops the caller.
 */
public class tperrorlog {
private static tperrorlog mostCurrent = new tperrorlog();
/**
 * Empty until _process_globals runs. Every file call here uses this name, so calling any method
 * before process globals are set points them at an empty file name.
 */
public static String _logfilename = "";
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
public garnotor.poomsae.score.v3.tpui _tpui = null;
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;

public static Object getObject() {
		// A code module has no instance to hand out, so asking for one always throws.
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Opens the log in append mode (the third argument is True), so each call adds text to the end and
 * never truncates. A missing file is created on first write.
 */
public static String  _appendtolog(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
		anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
		anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
 //BA.debugLineNum = 85;BA.debugLine="Private Sub AppendToLog(text As String)";
 //BA.debugLineNum = 87;BA.debugLine="Try";
try { //BA.debugLineNum = 88;BA.debugLine="Dim out As OutputStream";
// This instance is thrown away at once, because the next statement replaces it with the stream
// from OpenOutput.
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 89;BA.debugLine="Dim out As OutputStream = File.OpenOutput(File";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_logfilename,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 90;BA.debugLine="Dim writer As TextWriter";
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 91;BA.debugLine="writer.Initialize(out)";
_writer.Initialize(_out.getObject());
 //BA.debugLineNum = 92;BA.debugLine="writer.Write(text)";
_writer.Write(_text);
 //BA.debugLineNum = 93;BA.debugLine="writer.Close";
_writer.Close();
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);//BA.debugLineNum = 95;BA.debugLine="Log(\"Unable to append to error log: \" & LastExce";
// Failures are only logged, and the method still returns "". A lost entry is silent to the caller.
anywheresoftware.b4a.keywords.Common.LogImpl("718939918","Unable to append to error log: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
// The stream is closed here too, as Write may throw before writer.Close
if (_out.IsInitialized()) { 
_out.Close();};
 };
 //BA.debugLineNum = 97;BA.debugLine="End Sub";
return "";
}
/**
 * Deletes the whole log file. Checking Exists first lets an already empty state pass without an
 * exception. Delete failures are logged, not thrown.
 */
public static String  _clearlog(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLineNum = 71;BA.debugLine="Public Sub ClearLog";
 //BA.debugLineNum = 73;BA.debugLine="Try";
try { //BA.debugLineNum = 74;BA.debugLine="If File.Exists(File.DirInternal, logFileName) The";
// Exists and Delete are separate calls, so the file could change between them. Any exception that
// results is caught below.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_logfilename)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_logfilename);};
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);//BA.debugLineNum = 76;BA.debugLine="Log(\"Unable to clear error log: \" & LastExce";
anywheresoftware.b4a.keywords.Common.LogImpl("719136521","Unable to clear error log: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
 //BA.debugLineNum = 78;BA.debugLine="End Sub";
return "";
}
/**
 * Not wrapped in try. Any exception from File.Exists reaches the caller, unlike the other methods
 * in this module.
 */
public static boolean  _logexists(anywheresoftware.b4a.BA _ba) throws Exception{
 //BA.debugLineNum = 80;BA.debugLine="Public Sub LogExists() As Boolean";
 //BA.debugLineNum = 82;BA.debugLine="Return File.Exists(File.DirInternal, logFileName)";
if (true) return anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_logfilename);
 //BA.debugLineNum = 84;BA.debugLine="End Sub";
return false;
}
/**
 * Sets the file name that all other methods depend on. It must run before any of them.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 7;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 9;BA.debugLine="Private logFileName As String = \"errorlog.txt\"";
_logfilename = "errorlog.txt";
 //BA.debugLineNum = 11;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the full log content. It returns "" both when no file exists and when reading fails, so
 * callers cannot tell the two apart.
 */
public static String  _readlog(anywheresoftware.b4a.BA _ba) throws Exception{
String _text = "";
 //BA.debugLineNum = 61;BA.debugLine="Public Sub ReadLog As String";
 //BA.debugLineNum = 63;BA.debugLine="Try";
try { //BA.debugLineNum = 64;BA.debugLine="Dim text As String";
// Default result for a missing file, so the caller gets "" rather than null.
_text = "";
 //BA.debugLineNum = 65;BA.debugLine="If File.Exists(File.DirInternal, logFileName) Th";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_logfilename)) { 
 //BA.debugLineNum = 66;BA.debugLine="text = File.ReadString(File.DirInternal, logFil";
_text = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_logfilename);
 };
 //BA.debugLineNum = 68;BA.debugLine="Return text";
if (true) return _text;
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);//BA.debugLineNum = 70;BA.debugLine="Log(\"Unable to read error log: \" & LastExceptio";
// On failure, control falls through to the trailing return "", not to _text.
anywheresoftware.b4a.keywords.Common.LogImpl("719070985","Unable to read error log: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
return "";
}
/**
 * Writes a block framed by a blank line and a line of '=' characters, followed by the date and
 * time, the source, and optionally the error message and extra info. A null b4aError or a null or
 * empty extraInfo drops that line. The block is built fully before the single append, so one entry
 * is never split across writes.
 */
public static String  _writeerror(anywheresoftware.b4a.BA _ba,String _source,anywheresoftware.b4a.objects.B4AException _b4aerror,String _extrainfo) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
 //BA.debugLineNum = 13;BA.debugLine="Public Sub WriteError(source As String, b4aError A";
 //BA.debugLineNum = 15;BA.debugLine="Try";
try { //BA.debugLineNum = 16;BA.debugLine="Dim sb As StringBuilder";
// Example of the output: CRLF, the '=' line, "<date> <time>", "Source: X", "Error: msg", "Stack
// trace:", and the extra info, each line ending in CRLF.
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
 //BA.debugLineNum = 17;BA.debugLine="sb.Initialize";
_sb.Initialize();
 //BA.debugLineNum = 18;BA.debugLine="sb.Append(CRLF)";
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 19;BA.debugLine="sb.Append(\"========================================\").";
_sb.Append("========================================").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 20;BA.debugLine="sb.Append(DateTime.Date(DateTime.Now)).Append(\" \")";
_sb.Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())).Append(" ");
 //BA.debugLineNum = 21;BA.debugLine="sb.Append(DateTime.Time(DateTime.Now)).Append(CRL";
_sb.Append(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 22;BA.debugLine="sb.Append(\"Source: \").Append(source).Append(CRLF)";
_sb.Append("Source: ").Append(_source).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 23;BA.debugLine="If b4aError <> Null Then";
if (_b4aerror!= null) { 
 //BA.debugLineNum = 24;BA.debugLine="sb.Append(\"Error: \").Append(b4aError.Message).App";
_sb.Append("Error: ").Append(_b4aerror.getMessage()).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 };
 //BA.debugLineNum = 26;BA.debugLine="If (extraInfo <> Null) And (extraInfo <> \"\") The";
if ((_extrainfo!= null) && ((_extrainfo).equals("") == false)) { 
 //BA.debugLineNum = 27;BA.debugLine="sb.Append(\"Stack trace:\").Append(CRLF)";
_sb.Append("Stack trace:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 28;BA.debugLine="sb.Append(extraInfo).Append(CRLF)";
_sb.Append(_extrainfo).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 };
 //BA.debugLineNum = 31;BA.debugLine="AppendToLog(sb.ToString)";
_appendtolog(_ba,_sb.ToString());
 } 
       catch (Exception e18) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e18);//BA.debugLineNum = 33;BA.debugLine="Log(\"Unable to write error log: \" & LastExcepti";
// _appendtolog catches its own exceptions, so this handler only sees failures from building the
// text, such as the date formatting.
anywheresoftware.b4a.keywords.Common.LogImpl("718874392","Unable to write error log: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
 //BA.debugLineNum = 35;BA.debugLine="End Sub";
return "";
}
/**
 * Writes a single message line, framed by a blank line and a '-' line, in the form "<date> <time>
 * [source] message". The dashes set plain messages apart from error blocks, which use '='.
 */
public static String  _writemessage(anywheresoftware.b4a.BA _ba,String _source,String _message) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
 //BA.debugLineNum = 37;BA.debugLine="Public Sub WriteMessage(source As String, message A";
 //BA.debugLineNum = 39;BA.debugLine="Try";
try { //BA.debugLineNum = 40;BA.debugLine="Dim sb As StringBuilder";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
 //BA.debugLineNum = 41;BA.debugLine="sb.Initialize";
_sb.Initialize();
 //BA.debugLineNum = 42;BA.debugLine="sb.Append(CRLF)";
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 43;BA.debugLine="sb.Append(\"------------------------------------------------\").Append(CRLF";
_sb.Append("------------------------------------------------").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 44;BA.debugLine="sb.Append(DateTime.Date(DateTime.Now)).Append(\" \")";
_sb.Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())).Append(" ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 //BA.debugLineNum = 45;BA.debugLine="sb.Append(\" [\").Append(source).Append(\"] \")";
_sb.Append(" [").Append(_source).Append("] ");
 //BA.debugLineNum = 46;BA.debugLine="sb.Append(message).Append(CRLF)";
_sb.Append(_message).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 //BA.debugLineNum = 47;BA.debugLine="AppendToLog(sb.ToString)";
_appendtolog(_ba,_sb.ToString());
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);//BA.debugLineNum = 49;BA.debugLine="Log(\"Unable to write log message: \" & LastExcept";
// Reports the failure to the system log only. The caller is never told that the message was
// dropped.
anywheresoftware.b4a.keywords.Common.LogImpl("719005457","Unable to write log message: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
 //BA.debugLineNum = 51;BA.debugLine="End Sub";
return "";
}
}
