// Stands in for the Reflection library: written for this project from how its code calls it.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls methods of the object in Target by name. */
public class Reflection {
    public Object Target;

    /** The BA's context (the activity when it has one). */
    public Object GetContext(BA ba) {
        return ba.activity != null ? ba.activity : ba.context != null ? ba.context : BA.applicationContext;
    }

    /** Calls the no-argument method on Target. */
    public Object RunMethod(String method) throws Exception {
        return invoke(find(Target.getClass(), method), new Object[0]);
    }

    /**
     * Calls a one-argument method on Target; argType names the parameter type, e.g.
     * "java.lang.String" or a primitive as "java.lang.int" / "int". The argument text is converted to it.
     */
    public Object RunMethod2(String method, String arg, String argType) throws Exception {
        Class<?> type = typeOf(argType);
        return invoke(find(Target.getClass(), method, type), new Object[] {convert(arg, type)});
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        String n = name.startsWith("java.lang.") && Character.isLowerCase(name.charAt(10)) ? name.substring(10) : name;
        switch (n) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "double": return double.class;
            case "float": return float.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default: return Class.forName(name);
        }
    }

    private static Object convert(String s, Class<?> t) {
        if (s == null || t == String.class || t == Object.class || t == CharSequence.class) return s;
        if (t == int.class || t == Integer.class) return Integer.parseInt(s);
        if (t == long.class || t == Long.class) return Long.parseLong(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.parseBoolean(s);
        if (t == double.class || t == Double.class) return Double.parseDouble(s);
        if (t == float.class || t == Float.class) return Float.parseFloat(s);
        if (t == short.class || t == Short.class) return Short.parseShort(s);
        if (t == byte.class || t == Byte.class) return Byte.parseByte(s);
        if (t == char.class || t == Character.class) return s.charAt(0);
        return s;
    }

    private static Method find(Class<?> c, String name, Class<?>... types) throws NoSuchMethodException {
        try {
            return c.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    return k.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException ignored) {
                    // look in the superclass
                }
            }
            throw e;
        }
    }

    private Object invoke(Method m, Object[] args) throws Exception {
        try {
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
            // a public method of a public type needs no access change
        }
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
