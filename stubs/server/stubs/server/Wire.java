// Stand-in for the app's server: reading a request off the wire. The app sends every call as a POST,
// either application/x-www-form-urlencoded or multipart/form-data (pub/upload, doccenter/modify with
// the avatar). Text fields and text parts end up in `fields`, parts that carry a filename in `files`.
package stubs.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Wire {

    public static class FilePart {
        public String name, filename, contentType;
        public byte[] bytes;
    }

    /** path below the base URL, e.g. "doccenter/modify" */
    public final String path;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final List<FilePart> files = new ArrayList<>();
    public final boolean multipart;

    private Wire(String path, boolean multipart) {
        this.path = path;
        this.multipart = multipart;
    }

    public String get(String key) {
        return fields.get(key);
    }

    public String get(String key, String fallback) {
        String v = fields.get(key);
        return v == null ? fallback : v;
    }

    public int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(fields.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static Wire parse(String path, String contentType, byte[] body) {
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            Wire w = new Wire(path, true);
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentType);
            if (m.find()) {
                w.readMultipart(body, m.group(1));
            }
            return w;
        }
        Wire w = new Wire(path, false);
        w.readForm(new String(body, StandardCharsets.UTF_8));
        return w;
    }

    private void readForm(String text) {
        if (text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            // the CRLF before the next delimiter belongs to it
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int split = indexOf(body, headEnd, start);
        if (split < 0 || split > end) return;
        String head = new String(body, start, split - start, StandardCharsets.UTF_8);
        byte[] content = new byte[end - (split + 4)];
        System.arraycopy(body, split + 4, content, 0, content.length);
        String name = null, filename = null, type = null;
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = param(line, "name");
                filename = param(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) return;
        if (filename == null) {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        } else {
            FilePart f = new FilePart();
            f.name = name;
            f.filename = filename;
            f.contentType = type;
            f.bytes = content;
            files.add(f);
        }
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
