// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The language's keywords (the type of every module's __c field).
 *
 * A component, as CallSub*, SubExists, IsPaused, StartActivity and StartService take it, is a
 * module class (x.getObject()), a class-module instance, or a String naming a module of the app
 * in any case ("PE", "ScoreEntry"). The subs of a module are its static methods "_name", those of
 * an instance its instance methods "_name" (name in lower case).
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /** The new-line character, Chr(10). */
    public static final String CRLF = "\n";
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();

    /** How often (ms) a delayed call checks whether the service it started is created, and for how long. */
    private static final int SERVICE_POLL_MS = 50;
    private static final int SERVICE_WAIT_MS = 30000;

    public static void LogImpl(String id, String msg, int color) {
        Log.i("B4A", msg == null ? "null" : msg);
    }

    public static String NumberToString(int n) {
        return BA.NumberToString(n);
    }

    /** DecimalFormat with US symbols: at least minInt integer digits, minFrac..maxFrac fraction digits. */
    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMinimumIntegerDigits(minInt);
        df.setMaximumFractionDigits(maxFrac);
        df.setMinimumFractionDigits(minFrac);
        df.setGroupingUsed(grouping);
        if (grouping)
            df.setGroupingSize(3);
        return df.format(number);
    }

    /** The exception last caught by a Try of the module (kept on its processBA). */
    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject((ba.processBA != null ? ba.processBA : ba).lastException);
        return e;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    /** The $"${x}"$ smart string with the empty format: a whole Double / Float prints without ".0". */
    public static String SmartStringFormatter(String format, Object o) {
        // Any non-empty format throws in this stub. B4A smart strings also accept number, date,
        // time and xml formats.
        if (format != null && !format.isEmpty())
            throw new IllegalArgumentException("Unsupported smart string format: " + format);
        if (o instanceof Double || o instanceof Float)
            return BA.NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Resumes rs with ba after ms milliseconds on the main thread. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                ba.handleException(e);
            }
        }, ms);
    }

    // ---- activities and services ----

    public static void StartActivity(BA ba, Object component) throws Exception {
        Class<?> c = moduleClass(ba, component);
        Context ctx = ba.activity != null ? ba.activity : (ba.context != null ? ba.context : BA.applicationContext);
        Intent in = new Intent(ctx, c);
        if (!(ctx instanceof Activity))
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(in);
    }

    public static void StartService(BA ba, Object component) throws Exception {
        Class<?> c = moduleClass(ba, component);
        Context ctx = ba.context != null ? ba.context : BA.applicationContext;
        ctx.startService(new Intent(ctx, c));
    }

    /** True when the module has no current instance (an activity paused, a service not running). */
    public static boolean IsPaused(BA ba, Object component) {
        Object t = resolve(ba, component);
        if (t == null)
            return true;
        return t instanceof Class && !hasInstance((Class<?>) t);
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        Object t = resolve(ba, component);
        return t != null && findSub(t, sub) != null;
    }

    // ---- CallSub: now ----

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg1) throws Exception {
        return callNow(ba, component, sub, arg1);
    }

    // ---- CallSubDelayed: later, on the main thread ----

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg1) {
        callLater(ba, component, sub, arg1);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callLater(ba, component, sub, arg1, arg2);
    }

    /**
     * Calls the sub now and returns its result; an exception it throws goes to the caller. A paused
     * activity or a service that is not running is not called (null).
     */
    private static Object callNow(BA ba, Object component, String sub, Object... args) throws Exception {
        Object t = resolve(ba, component);
        if (t == null) {
            BA.LogInfo("CallSub: no module for " + component + " (" + sub + ")");
            return null;
        }
        if (t instanceof Class && isActivityOrService((Class<?>) t) && !hasInstance((Class<?>) t)) {
            BA.LogInfo("CallSub: " + ((Class<?>) t).getSimpleName() + " is not running; " + sub + " not called");
            return null;
        }
        Method m = findSub(t, sub);
        if (m == null) {
            BA.LogInfo("CallSub: sub " + sub + " not found in " + component);
            return null;
        }
        try {
            return m.invoke(t instanceof Class ? null : t, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception)
                throw (Exception) c;
            throw (Error) c;
        }
    }

    /**
     * Posts the call to the main thread. When it runs: an activity that is paused (or still
     * waiting for its first layout) is not called; a service that is not created yet is started
     * and the call waits until it is created (and the starter is ready), checking every 50 ms.
     */
    private static void callLater(final BA ba, final Object component, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            int waited = -1;

            @Override
            public void run() {
                Object t = resolve(ba, component);
                if (t == null) {
                    BA.LogInfo("CallSubDelayed: no module for " + component + " (" + sub + ")");
                    return;
                }
                if (t instanceof Class) {
                    Class<?> c = (Class<?>) t;
                    if (Activity.class.isAssignableFrom(c)) {
                        BA pba = moduleBA(c);
                        // This stub drops the call when the activity is paused or has no instance.
                        // B4A's CallSubDelayed instead starts the activity and runs the sub once
                        // it is resumed.
                        if (!hasInstance(c) || pba == null || pba.isActivityPaused()) {
                            BA.LogInfo("CallSubDelayed: " + c.getSimpleName() + " is paused; " + sub + " dropped");
                            return;
                        }
                    } else if (Service.class.isAssignableFrom(c)) {
                        boolean ready = hasInstance(c) && moduleBA(c) != null
                                && (ServiceHelper.StarterHelper.starterReady || c.getSimpleName().equals("starter"));
                        if (!ready) {
                            if (waited < 0) {
                                try {
                                    StartService(ba, c);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                                waited = 0;
                            }
                            if (waited >= SERVICE_WAIT_MS) {
                                BA.LogInfo("CallSubDelayed: " + c.getSimpleName() + " was not created; " + sub + " dropped");
                                return;
                            }
                            waited += SERVICE_POLL_MS;
                            BA.handler.postDelayed(this, SERVICE_POLL_MS);
                            return;
                        }
                    }
                }
                Method m = findSub(t, sub);
                if (m == null) {
                    BA.LogInfo("CallSubDelayed: sub " + sub + " not found in " + component);
                    return;
                }
                BA runner = t instanceof Class ? moduleBA((Class<?>) t) : null;
                if (t instanceof B4AClass.ImplB4AClass)
                    runner = ((B4AClass.ImplB4AClass) t).ba;
                if (runner == null)
                    runner = ba;
                runner.invokeSub(m, t instanceof Class ? null : t, null, args);
            }
        });
    }

    /** Class, instance, or module name (any case) to the module class / instance; null if none. */
    private static Object resolve(BA ba, Object component) {
        if (component instanceof String) {
            String pkg = BA.packageOf(ba != null ? ba.className : null);
            try {
                return Class.forName(pkg + "." + ((String) component).toLowerCase(Locale.US));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return component;
    }

    private static Class<?> moduleClass(BA ba, Object component) {
        Object t = resolve(ba, component);
        if (t instanceof Class)
            return (Class<?>) t;
        throw new RuntimeException("Not a module: " + component);
    }

    /** The sub "_name" (lower case): static for a module class, an instance method for an instance. */
    private static Method findSub(Object target, String sub) {
        boolean isClass = target instanceof Class;
        Class<?> c = isClass ? (Class<?>) target : target.getClass();
        String name = "_" + sub.toLowerCase(BA.cul);
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isClass)
                return m;
        }
        return null;
    }

    private static boolean isActivityOrService(Class<?> c) {
        return Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c);
    }

    /** The module's static mostCurrent is set (modules without one always count as present). */
    private static boolean hasInstance(Class<?> c) {
        try {
            Field f = c.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) != null;
        } catch (NoSuchFieldException e) {
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The module's static processBA, or null. */
    private static BA moduleBA(Class<?> c) {
        try {
            Field f = c.getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- keyword groups ----

    public static class DateTime {
        private static final String dateFormat = "MM/dd/yyyy";
        private static String timeFormat = "HH:mm:ss";

        public static long getNow() {
            return System.currentTimeMillis();
        }

        public static String Date(long ticks) {
            return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
        }

        public static String Time(long ticks) {
            return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
        }

        /** The SimpleDateFormat pattern Time uses. */
        public static void setTimeFormat(String pattern) {
            new SimpleDateFormat(pattern);
            timeFormat = pattern;
        }
    }

    public static class Regex {
        /** text split around matches of the Java regular expression pattern. */
        public static String[] Split(String pattern, String text) {
            return Pattern.compile(pattern).split(text);
        }
    }

    public static class Colors {
        public static final int White = android.graphics.Color.WHITE;
        public static final int Green = android.graphics.Color.GREEN;
        public static final int Red = android.graphics.Color.RED;
    }

    public static class Gravity {
        public static final int CENTER = android.view.Gravity.CENTER;
    }

    public static class Typeface {
        public static final android.graphics.Typeface SANS_SERIF = android.graphics.Typeface.SANS_SERIF;
        public static final int STYLE_BOLD = android.graphics.Typeface.BOLD;

        public static android.graphics.Typeface CreateNew(android.graphics.Typeface family, int style) {
            return android.graphics.Typeface.create(family, style);
        }
    }

    public static class Application {
        public static String getPackageName() {
            return BA.applicationContext.getPackageName();
        }
    }
}
