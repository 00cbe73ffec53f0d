// Stand-in for the app's server: what every endpoint handler shares. The envelope is
// {code, msg, data}: 200 ok, 201 no data (an empty page), 10005 login expired, other codes carry msg.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class Api {
    static final int PAGE_SIZE = 10;

    static final int OK = 200;
    static final int NO_DATA = 201;
    static final int BAD_SIGN = 10001;
    static final int BAD_INPUT = 10002;
    static final int NOT_FOUND = 10004;
    static final int TOKEN_EXPIRED = 10005;
    static final int REFUSED = 10006;

    interface Handler {
        Reply handle(Ctx c);
    }

    /** one request being answered */
    static class Ctx {
        final FakeServer server;
        final State state;
        final Wire req;
        final long now;
        /** the signed-in doctor named by uid; set for every endpoint outside docregister/ */
        State.Doctor doctor;

        Ctx(FakeServer server, State state, Wire req, long now) {
            this.server = server;
            this.state = state;
            this.req = req;
            this.now = now;
        }

        String need(String key) {
            String v = req.get(key);
            if (v == null || v.trim().isEmpty()) throw new Fail(BAD_INPUT, "缺少参数 " + key);
            return v.trim();
        }

        int needInt(String key) {
            try {
                return Integer.parseInt(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_INPUT, "参数 " + key + " 无效");
            }
        }

        int page() {
            return Math.max(1, req.getInt("page", 1));
        }

        State.Patient patient() {
            State.Patient p = state.patient(doctor.uid, need("member_id"));
            if (p == null) throw new Fail(NOT_FOUND, "患者不存在");
            return p;
        }

        String abs(String path) {
            return server.abs(path);
        }
    }

    static class Reply {
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            o.add("data", data == null ? JsonNull.INSTANCE : data);
            return o;
        }
    }

    /** thrown by a handler to answer with a failure code */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    abstract void register(Map<String, Handler> routes);

    // ---- replies ----

    static Reply ok(JsonElement data) {
        return new Reply(OK, "成功", data);
    }

    /** a String endpoint: data is "" */
    static Reply done(String msg) {
        return new Reply(OK, msg, new JsonPrimitive(""));
    }

    static Reply noData() {
        return new Reply(NO_DATA, "暂无数据", null);
    }

    /** the whole list, or 201 when it is empty */
    static Reply list(JsonArray items) {
        return items.size() == 0 ? noData() : ok(items);
    }

    /** page `page` (from 1) of `all`, PAGE_SIZE long; 201 past the end */
    static <T> List<T> slice(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---- JSON building ----

    /** an object from key, value pairs; values: null, String, Number, Boolean, JsonElement, List */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) a.add(json(o));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static List<String> absAll(Ctx c, List<String> paths) {
        List<String> out = new ArrayList<>();
        if (paths != null) for (String p : paths) out.add(c.abs(p));
        return out;
    }

    // ---- text formats ----

    static String fmt(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    static String day(long seconds) {
        return fmt("dd", seconds);
    }

    static String hour(long seconds) {
        return fmt("HH:mm", seconds);
    }

    static String ymd(long seconds) {
        return fmt("yyyy-MM-dd", seconds);
    }

    /** "yyyy-MM-dd" or "yyyyMMdd" as the start of that day, -1 when unreadable */
    static long parseYmd(String text) {
        String t = text.trim();
        String pattern = t.matches("\\d{8}") ? "yyyyMMdd" : "yyyy-MM-dd";
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            return f.parse(t).getTime() / 1000L;
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    static String mmss(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    static String money(java.math.BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** a price field: a non-negative number, kept as the text the doctor typed */
    static String price(Ctx c, String key) {
        String v = c.need(key);
        try {
            if (new java.math.BigDecimal(v).signum() < 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new Fail(BAD_INPUT, "价格格式有误");
        }
        return v;
    }

    /** int value of a uid-like id ("10001" gives 10001), 0 when not numeric */
    static int intId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
