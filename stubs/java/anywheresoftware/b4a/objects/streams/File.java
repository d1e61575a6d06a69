// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Files of the app. DirInternal is the app's files dir; DirAssets is a marker naming the APK's
 * assets, which are read through the AssetManager. Used as Common.File; every member is static.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getAbsolutePath(); }

    public static String getDirAssets() { return ASSETS; }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try {
                BA.applicationContext.getAssets().open(fileName).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) { return new java.io.File(dir, fileName).delete(); }

    /** Opens a file, or an asset when dir is DirAssets. */
    public static InputStream openInput(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir))
            return BA.applicationContext.getAssets().open(fileName);
        return new FileInputStream(new java.io.File(dir, fileName));
    }

    /** The whole file as UTF-8 text. */
    public static String ReadString(String dir, String fileName) {
        try (InputStream in = openInput(dir, fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) {
        OutputStreamWrapper w = new OutputStreamWrapper();
        try {
            w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
        return w;
    }

    /**
     * Writes the map as "key=value" lines (java.util.Properties escaping, non-ASCII as \\uXXXX),
     * in the map's order; values are written with String.valueOf.
     */
    public static void WriteMap(String dir, String fileName, Map map) {
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            sb.append(escape(String.valueOf(e.getKey()), true)).append('=')
                    .append(escape(String.valueOf(e.getValue()), false)).append('\n');
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String escape(String s, boolean key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\f': sb.append("\\f"); break;
                case '=': case ':': case '#': case '!': sb.append('\\').append(c); break;
                case ' ':
                    if (key || i == 0)
                        sb.append('\\');
                    sb.append(c);
                    break;
                default:
                    if (c < 0x20 || c > 0x7e)
                        sb.append(String.format("\\u%04X", (int) c));
                    else
                        sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Reads a file written by WriteMap (or any Properties-style text) into a Map, keeping the file's order. */
    public static Map ReadMap(String dir, String fileName) {
        // This stub keeps the entries in the file's line order. B4A's own ReadMap does not promise
        // that the map's order matches the file.
        Map map = new Map();
        map.Initialize();
        String[] lines = ReadString(dir, fileName).split("\r\n|\r|\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = stripLeading(lines[i]);
            if (line.isEmpty() || line.charAt(0) == '#' || line.charAt(0) == '!')
                continue;
            while (endsWithContinuation(line) && i + 1 < lines.length)
                line = line.substring(0, line.length() - 1) + stripLeading(lines[++i]);
            // the key ends at the first unescaped '=', ':' or whitespace
            int k = 0;
            while (k < line.length()) {
                char c = line.charAt(k);
                if (c == '\\') k += 2;
                else if (c == '=' || c == ':' || Character.isWhitespace(c)) break;
                else k++;
            }
            k = Math.min(k, line.length());
            int v = k;
            while (v < line.length() && Character.isWhitespace(line.charAt(v))) v++;
            if (v < line.length() && (line.charAt(v) == '=' || line.charAt(v) == ':')) v++;
            while (v < line.length() && Character.isWhitespace(line.charAt(v))) v++;
            map.Put(unescape(line.substring(0, k)), unescape(line.substring(v)));
        }
        return map;
    }

    private static String stripLeading(String s) {
        int i = 0;
        while (i < s.length() && (s.charAt(i) == ' ' || s.charAt(i) == '\t' || s.charAt(i) == '\f')) i++;
        return s.substring(i);
    }

    private static boolean endsWithContinuation(String s) {
        int n = 0;
        for (int i = s.length() - 1; i >= 0 && s.charAt(i) == '\\'; i--) n++;
        return n % 2 == 1;
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                sb.append(c);
                continue;
            }
            c = s.charAt(++i);
            switch (c) {
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'f': sb.append('\f'); break;
                case 'u':
                    if (i + 4 < s.length()) {
                        sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                        break;
                    }
                    sb.append(c);
                    break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** An output stream, as File.OpenOutput returns it. */
    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException { getObject().close(); }
    }

    /** Writes text as UTF-8 to an output stream. */
    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        public void Write(String text) throws IOException { getObject().write(text); }

        public void Close() throws IOException { getObject().close(); }
    }
}
