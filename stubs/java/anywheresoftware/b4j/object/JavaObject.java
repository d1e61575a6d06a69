// Stands in for the JavaObject library: written for this project from how its code calls it.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Wraps any object, or a Class for static access, and reaches its fields and methods by
 * reflection. A method is chosen by name and argument count (and, among several, by the
 * argument types).
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    /** Wraps the BA's context (the activity when it has one). */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.activity != null ? ba.activity : ba.context != null ? ba.context : BA.applicationContext);
        return this;
    }

    public Object GetField(String name) throws Exception {
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        Class<?> c = isStatic ? (Class<?>) target : target.getClass();
        Field f;
        try {
            f = c.getField(name);
        } catch (NoSuchFieldException e) {
            f = findDeclaredField(c, name);
            f.setAccessible(true);
        }
        return f.get(isStatic ? null : target);
    }

    private static Field findDeclaredField(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields())
                if (f.getName().equals(name))
                    return f;
        throw new NoSuchFieldException(name);
    }

    /** Calls the method; args may be null for none. On a wrapped Class the static methods are searched. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        Object target = getObject();
        Method m = null;
        if (target instanceof Class)
            m = find((Class<?>) target, name, args, true);
        if (m == null)
            m = find(target.getClass(), name, args, false);
        if (m == null)
            throw new NoSuchMethodException(name + " with " + args.length + " argument(s)");
        try {
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
            // a public method of a public type needs no access change
        }
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Method find(Class<?> c, String name, Object[] args, boolean staticOnly) {
        Method byCount = null;
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.getParameterCount() != args.length)
                    continue;
                if (staticOnly && !Modifier.isStatic(m.getModifiers()))
                    continue;
                if (accepts(m.getParameterTypes(), args))
                    return m;
                if (byCount == null)
                    byCount = m;
            }
        }
        if (byCount == null)
            for (Method m : c.getMethods()) // interface default methods
                if (m.getName().equals(name) && m.getParameterCount() == args.length
                        && (!staticOnly || Modifier.isStatic(m.getModifiers())))
                    return m;
        return byCount;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> t = box(types[i]);
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }
}
