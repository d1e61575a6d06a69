// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a;

/** Base of every wrapper: holds the wrapped Android / Java object. */
public class AbsObjectWrapper<T> {
    private T object;

    /** The wrapped object; a wrapper that was never initialized has none. */
    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T o) {
        object = o;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts o into the given wrapper (the generated code's cast between wrapper types) and returns it. */
    @SuppressWarnings("unchecked")
    public static <W> W ConvertToWrapper(W wrapper, Object o) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(o);
        return wrapper;
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : object.toString();
    }
}
