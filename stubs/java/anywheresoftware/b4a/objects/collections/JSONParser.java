// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses JSON text into a B4A Map. Nested objects become LinkedHashMaps (key order kept) and
 * arrays java Lists, the raw objects a Map or List wrapper takes; JSON null becomes null.
 */
public class JSONParser {
    private String text;

    public void Initialize(String text) { this.text = text; }

    public Map NextObject() throws JSONException {
        Object v = new JSONTokener(text).nextValue();
        if (!(v instanceof JSONObject))
            throw new JSONException("JSON object expected: " + text);
        Map m = new Map();
        m.setObject(toJava((JSONObject) v));
        return m;
    }

    private static LinkedHashMap<Object, Object> toJava(JSONObject o) throws JSONException {
        LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, value(o.get(k)));
        }
        return m;
    }

    private static Object value(Object v) throws JSONException {
        if (v instanceof JSONObject)
            return toJava((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> l = new ArrayList<>(a.length());
            for (int i = 0; i < a.length(); i++)
                l.add(value(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    /** Writes a Map (with nested maps, lists and arrays) as compact JSON, in the map's key order. */
    public static class JSONGenerator {
        private java.util.Map<?, ?> map;

        public void Initialize(Map map) { this.map = map.getObject(); }

        public String ToString() throws JSONException {
            StringBuilder sb = new StringBuilder();
            write(sb, map);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object v) throws JSONException {
            if (v instanceof AbsObjectWrapper)
                v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (v == null) {
                sb.append("null");
            } else if (v instanceof java.util.Map) {
                sb.append('{');
                boolean first = true;
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet()) {
                    if (!first)
                        sb.append(',');
                    first = false;
                    sb.append(JSONObject.quote(String.valueOf(e.getKey()))).append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof Iterable || v instanceof Object[]) {
                sb.append('[');
                boolean first = true;
                for (Object o : v instanceof Object[] ? java.util.Arrays.asList((Object[]) v) : (Iterable<?>) v) {
                    if (!first)
                        sb.append(',');
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else if (v instanceof Number) {
                sb.append(JSONObject.numberToString((Number) v));
            } else if (v instanceof Boolean) {
                sb.append(v);
            } else {
                sb.append(JSONObject.quote(v.toString()));
            }
        }
    }
}
