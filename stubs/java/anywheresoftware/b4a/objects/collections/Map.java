// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** The B4A Map: a LinkedHashMap, so keys keep the order they were put in. */
public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
    public void Initialize() { setObject(new LinkedHashMap<>()); }

    public Object Put(Object key, Object value) { return getObject().put(key, value); }

    public Object Get(Object key) { return getObject().get(key); }

    public Object GetDefault(Object key, Object defaultValue) { return getObject().getOrDefault(key, defaultValue); }

    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }

    public int getSize() { return getObject().size(); }

    public Object GetKeyAt(int index) { return nth(getObject().keySet().iterator(), index); }

    public Object GetValueAt(int index) { return nth(getObject().values().iterator(), index); }

    private static Object nth(Iterator<Object> it, int index) {
        if (index < 0)
            throw new IndexOutOfBoundsException("Index: " + index);
        for (int i = 0; i < index; i++)
            it.next();
        return it.next();
    }
}
