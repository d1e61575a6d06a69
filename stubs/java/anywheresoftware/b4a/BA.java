// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import anywheresoftware.b4a.objects.B4AException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The per-module runtime object: holds a module's subs (its methods "_name", keyed by "name") and
 * raises events into them. A module's processBA lives as long as the process; an activity also
 * gets a child BA per instance, and each class-module instance one of its own.
 */
public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Locale cul = Locale.US;
    /** The object that raised the event now running (B4A's Sender). */
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    public Context context;
    public Activity activity;
    public Service service;
    public BA processBA;
    public SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public String className;
    /** The class-module instance whose subs are raised; null for the static subs of a module. */
    public Object eventsTarget;
    public BALayout vg;
    public Exception lastException;
    private boolean activityPaused;

    /** A module's processBA (processBA null) or an activity instance's BA (sharing the processBA's subs). */
    public BA(Context context, BALayout vg, BA processBA, String pkg, String cls) {
        if (context != null && context.getApplicationContext() != null)
            applicationContext = context.getApplicationContext();
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = cls;
        if (processBA != null) {
            htSubs = processBA.htSubs;
            sharedProcessBA = processBA.sharedProcessBA;
        } else {
            sharedProcessBA = new SharedProcessBA();
        }
    }

    /** The BA of a class-module instance; htSubs may be null (then loadHtSubs fills it). */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String cls) {
        this.context = parent.context;
        if (context != null && context.getApplicationContext() != null)
            applicationContext = context.getApplicationContext();
        this.activity = parent.activity;
        this.service = parent.service;
        this.vg = parent.vg;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = target;
        this.htSubs = htSubs;
        this.className = cls;
    }

    /** Maps every declared method "_x" of c to the key "x" (lower case). */
    public void loadHtSubs(Class<?> c) {
        if (htSubs == null)
            htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && n.length() > 1) {
                m.setAccessible(true);
                htSubs.put(n.substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String name) {
        return htSubs != null && htSubs.containsKey(name.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Calls the sub named event (any case) with params and returns its result; null when the
     * module has no such sub, or when the activity is paused and the event is not allowed then.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
        String key = event.toLowerCase(cul);
        Method m = htSubs == null ? null : htSubs.get(key);
        if (m == null)
            return null;
        if (!allowDuringPause && isActivityPaused()) {
            LogInfo("ignoring event: " + key + " (" + className + " is paused)");
            return null;
        }
        return invokeSub(m, eventsTarget, sender, params);
    }

    /**
     * Runs one sub: static, or on target for a class module. An exception escaping it goes to
     * handleException (the starter's Application_Error).
     */
    public Object invokeSub(Method m, Object target, Object sender, Object[] params) {
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, params);
        } catch (InvocationTargetException e) {
            handleException(e.getCause());
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    /**
     * An exception no sub caught: it becomes LastException and is passed with its stack trace to
     * starter._application_error. When that returns true (or is missing or fails) the exception
     * is thrown on as a RuntimeException; when it returns false it is dropped.
     */
    public void handleException(Throwable t) {
        if (t instanceof Error)
            throw (Error) t;
        Exception e = (Exception) t;
        setLastException(e);
        boolean rethrow = true;
        Method handler = null;
        try {
            handler = Class.forName(packageOf(className) + ".starter").getMethod("_application_error", B4AException.class, String.class);
        } catch (ClassNotFoundException | NoSuchMethodException notThere) {
            // no Application_Error: default handling
        }
        if (handler != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            B4AException wrapped = new B4AException();
            wrapped.setObject(e);
            try {
                rethrow = !Boolean.FALSE.equals(handler.invoke(null, wrapped, sw.toString()));
            } catch (Exception failed) {
                Throwable cause = failed instanceof InvocationTargetException ? failed.getCause() : failed;
                Log.e("B4A", "Application_Error failed", cause);
            }
        }
        if (rethrow)
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    /** "a.b.c.module" gives "a.b.c" (the generated modules live in the app's package). */
    public static String packageOf(String cls) {
        if (cls != null && cls.lastIndexOf('.') > 0)
            return cls.substring(0, cls.lastIndexOf('.'));
        return applicationContext.getPackageName();
    }

    /** Raises the event later on the main thread (a menu item's click). */
    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    /** Called from a background thread: the event is raised on the main thread. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwIfMissing, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwIfMissing, params));
    }

    /**
     * A hook lets a module intercept a lifecycle callback with a sub of the hook's name; a true
     * result means it was handled. Modules without that sub leave the callback to the generated code.
     */
    public boolean runHook(String name, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(name.toLowerCase(cul));
        if (m == null)
            return false;
        return Boolean.TRUE.equals(invokeSub(m, eventsTarget, target, args));
    }

    /** True when the module's activity is paused (a child BA asks its processBA). */
    public boolean isActivityPaused() {
        return processBA != null ? processBA.isActivityPaused() : activityPaused;
    }

    public void setActivityPaused(boolean paused) {
        if (processBA != null)
            processBA.setActivityPaused(paused);
        else
            activityPaused = paused;
    }

    /** Kept on the processBA, where Common.LastException reads it. */
    public void setLastException(Exception e) {
        (processBA != null ? processBA : this).lastException = e;
    }

    /**
     * A result for an activity started for a result. Nothing in this app starts one, so no object
     * waits for it and the result is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo("onActivityResult: request " + requestCode + ", result " + resultCode + " (nobody waits for it)");
    }

    /** This app runs as a normal build, never inside B4A's debugger shell. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg == null ? "null" : msg);
    }

    // ---- conversions used by the generated code ----

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    /** Text of a value; a whole Double or Float prints without ".0" (40.0 gives "40"). */
    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException notLong) {
            return (long) Double.parseDouble(s);
        }
    }

    /** A Boolean, or the strings "true" / "false" (any case). */
    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        String s = String.valueOf(o).trim();
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    /** 40.0 gives "40", 37.5 gives "37.5" (no exponent, no trailing zeros). */
    public static String NumberToString(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d))
            return Double.toString(d);
        if (d == 0)
            return "0";
        return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
    }

    /** Index of the first case equal to o, or -1 (the generated Select Case). */
    public static int switchObjectToInt(Object o, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            if (o == null ? cases[i] == null : o.equals(cases[i]))
                return i;
        }
        return -1;
    }

    /** "[field=value, ...]" of the public instance fields of a Type, in declaration order. */
    public static String TypeToString(Object o, boolean unused) {
        StringBuilder sb = new StringBuilder("[");
        List<String> parts = new ArrayList<>();
        for (Field f : o.getClass().getDeclaredFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isPublic(mod) || Modifier.isStatic(mod))
                continue;
            try {
                parts.add(f.getName() + "=" + ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                parts.add(f.getName() + "=?");
            }
        }
        sb.append(String.join(", ", parts));
        return sb.append("]").toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    // ---- nested types ----

    /** State shared by all BAs of one module: the BA of its current activity instance. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    /** A sub containing Sleep / Wait For, compiled into a state machine resumed by the runtime. */
    public static abstract class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** Implemented by class modules: subs called by name. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        float value();
    }
}
