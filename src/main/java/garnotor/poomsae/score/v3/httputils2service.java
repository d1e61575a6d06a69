package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.BA;

/**
 * Code module that runs the requests of httpjob: each GET runs on its own background thread and
 * the result is handed back to the job on the main thread, which raises JobDone on the job's
 * target.
 */
public class httputils2service {
private static httputils2service mostCurrent = new httputils2service();
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Connect and read timeout of every request, in milliseconds.
 */
public static int _timeoutms = 10000;
public garnotor.poomsae.score.v3.main _main = null;
public garnotor.poomsae.score.v3.global _global = null;
public garnotor.poomsae.score.v3.config _config = null;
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
public garnotor.poomsae.score.v3.pe _pe = null;
public static String  _process_globals() throws Exception{
// Called once per process, from main. A timeout set at run time stays in force until the process
// ends.
_timeoutms = (int) (10000);
return "";
}
/**
 * Starts the GET of the job's Link on a background thread and returns at once.
 */
public static String  _submitjob(final garnotor.poomsae.score.v3.httpjob _job) throws Exception{
// The address is copied on the calling thread, so a later change to Link does not affect this
// request.
final String _url = _job._link;
Thread _worker = new Thread(new Runnable() {
    public void run() {
        // The timeout is read when the worker starts, not when the job is submitted.
        runRequest(_job, _url, _timeoutms);
    }
}, "httpjob " + _job._jobname);
// Daemon, so a request that is still pending never holds up the shutdown of the JVM.
_worker.setDaemon(true);
_worker.start();
return "";
}

    /**
     * Runs on the worker thread. Success is a 2xx answer; otherwise the error message is the
     * answer's body (or its status line when the body is empty), or the message of the exception
     * that ended the request (for example "Connection refused").
     */
    private static void runRequest(final httpjob job, String url, int timeout) {
        boolean ok = false;
        String error = "";
        byte[] body = null;
        java.net.HttpURLConnection conn = null;
        try {
            conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            // The request is sent here. A refused connection or a timeout throws at this point and
            // ends in the catch below.
            int code = conn.getResponseCode();
            // Any status outside 200–299 is a failure. That includes a 3xx that the connection did
            // not follow.
            ok = code >= 200 && code < 300;
            java.io.InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            // getErrorStream gives null when the answer has no body. An empty array is used then,
            // so this does not throw.
            byte[] data = in == null ? new byte[0] : readAll(in);
            if (ok) {
                body = data;
            } else {
                error = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                // A body of only whitespace counts as empty. For example, a 404 with no body gives
                // "HTTP 404 Not Found".
                if (error.trim().length() == 0)
                    error = "HTTP " + code + (conn.getResponseMessage() == null ? "" : " " + conn.getResponseMessage());
            }
        } catch (Exception e) {
            ok = false;
            body = null;
            // Some exceptions carry no message. toString still gives at least the class name.
            error = e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            // Runs whether the request succeeded, failed or threw.
            if (conn != null)
                conn.disconnect();
        }
        final boolean success = ok;
        final String errorMessage = error;
        final byte[] responseBody = body;
        // Complete raises JobDone on UI modules, so it is posted to the main thread rather than
        // called on the worker.
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    job._complete(success, errorMessage, responseBody);
                } catch (Exception e) {
                    // Only logged, so an exception in Complete does not escape the posted Runnable
                    // on the main thread.
                    BA.LogInfo("httputils2service: completing job " + job._jobname + " failed: " + e);
                }
            }
        });
    }

    /**
     * Reads to the end of the stream in 8 KB chunks. The stream is closed even when a read fails.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
