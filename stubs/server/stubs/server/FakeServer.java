// Stand-in for the app's server (the Retrofit NetService at https://api3.service.example/apiv3/),
// which can't be had. An okhttp3 MockWebServer whose Dispatcher answers every endpoint the app calls
// from an in-memory State seeded from seed.json: it checks each request's sign, keeps what the
// requests change and computes every answer from that state. Uploaded files and the seed's pictures
// are served back over GET, so the URLs it hands out load.
//
//   FakeServer server = new FakeServer().start();
//   server.pointAppHere();          // sets -Dyuyi.baseUrl, read by app/di2/NetworkModule, and -Dyuyi.imageHost,
//                                   // the host ImageAdapter and UrlUtils put before an image path
//   ... server.state(), server.sentCode(mobile), server.requests() ...
//   server.shutdown();
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class FakeServer {
    /** the system property app/di2/NetworkModule reads its base URL from */
    public static final String BASE_URL_PROPERTY = "yuyi.baseUrl";
    /** the system property ImageAdapter and UrlUtils read the host of image paths from */
    public static final String IMAGE_HOST_PROPERTY = "yuyi.imageHost";
    static final String API_PREFIX = "/apiv3/";
    /** MockWebServer logs every request at INFO; held here so the level set on it stays */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    /** one answered request, for tests */
    public static class Exchange {
        public final String path;
        public final Map<String, String> fields;
        public final int fileCount;
        public final int code;
        public final String msg;
        public final String body;

        Exchange(String path, Map<String, String> fields, int fileCount, int code, String msg, String body) {
            this.path = path;
            this.fields = fields;
            this.fileCount = fileCount;
            this.code = code;
            this.msg = msg;
            this.body = body;
        }
    }

    private State state;
    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final List<Exchange> exchanges = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private MockWebServer web;
    /** http://127.0.0.1:PORT/ (as MockWebServer names the host), set by start() */
    private String root;

    /** A server over the seed, times anchored at the current time. */
    public FakeServer() {
        this(State.fromSeed(System.currentTimeMillis() / 1000L));
    }

    public FakeServer(State state) {
        this.state = state;
        new DoctorApi().register(routes);
        new PatientApi().register(routes);
        new WorkApi().register(routes);
    }

    public FakeServer start() throws IOException {
        QUIET.setLevel(java.util.logging.Level.WARNING);
        web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return FakeServer.this.dispatch(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        root = web.url("/").toString();
        return this;
    }

    /** the base URL, with its trailing slash, e.g. http://127.0.0.1:PORT/apiv3/ */
    public String url() {
        return root + API_PREFIX.substring(1);
    }

    /** Points the app's NetworkModule at this server (read when the NetService is built). */
    public FakeServer pointAppHere() {
        System.setProperty(BASE_URL_PROPERTY, url());
        System.setProperty(IMAGE_HOST_PROPERTY, root.substring(0, root.length() - 1));
        return this;
    }

    public void shutdown() throws IOException {
        if (web == null) return;
        if (url().equals(System.getProperty(BASE_URL_PROPERTY))) System.clearProperty(BASE_URL_PROPERTY);
        if (root.startsWith(System.getProperty(IMAGE_HOST_PROPERTY, "-"))) System.clearProperty(IMAGE_HOST_PROPERTY);
        web.shutdown();
    }

    // ---- for tests: the state and what was asked ----

    /** Starts over from the seed, forgetting what earlier requests changed and asked. */
    public void reset() {
        state = State.fromSeed(System.currentTimeMillis() / 1000L);
        exchanges.clear();
    }

    public State state() {
        return state;
    }

    /** the doctor of the seed (mobile and password are in seed.json) */
    public State.Doctor seedDoctor() {
        return state.doctors.get(0);
    }

    /** the verification code last sent to this mobile, null if none */
    public String sentCode(String mobile) {
        synchronized (state) {
            State.Code c = state.codes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    public List<Exchange> requests() {
        synchronized (exchanges) {
            return new ArrayList<>(exchanges);
        }
    }

    /** the last request to `path` (e.g. "docpatientmanage/savefeedback"), null if none */
    public Exchange lastRequest(String path) {
        synchronized (exchanges) {
            for (int i = exchanges.size() - 1; i >= 0; i--) {
                if (exchanges.get(i).path.equals(path)) return exchanges.get(i);
            }
        }
        return null;
    }

    // ---- answering ----

    MockResponse dispatch(RecordedRequest request) {
        String raw = request.getPath() == null ? "/" : request.getPath();
        int q = raw.indexOf('?');
        String path = q < 0 ? raw : raw.substring(0, q);
        if ("GET".equals(request.getMethod())) {
            return serveFile(path);
        }
        if (!path.startsWith(API_PREFIX)) {
            return new MockResponse().setResponseCode(404);
        }
        String endpoint = path.substring(API_PREFIX.length());
        while (endpoint.endsWith("/")) endpoint = endpoint.substring(0, endpoint.length() - 1);
        Buffer body = request.getBody();
        Wire req = Wire.parse(endpoint, request.getHeader("Content-Type"), body == null ? new byte[0] : body.readByteArray());

        Api.Reply reply;
        synchronized (state) {
            reply = answer(req);
        }
        String json = gson.toJson(reply.toJson());
        exchanges.add(new Exchange(endpoint, Collections.unmodifiableMap(new HashMap<>(req.fields)),
                req.files.size(), reply.code, reply.msg, json));
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private Api.Reply answer(Wire req) {
        long now = System.currentTimeMillis() / 1000L;
        Api.Ctx c = new Api.Ctx(this, state, req, now);
        try {
            Api.Handler h = routes.get(req.path);
            if (h == null) throw new Api.Fail(Api.NOT_FOUND, "接口不存在: " + req.path);
            String bad = Sign.check(req.fields);
            if (bad != null) throw new Api.Fail(Api.BAD_SIGN, bad);
            if (!req.path.startsWith("docregister/")) {
                State.Doctor d = state.doctorByUid(req.get("uid", ""));
                if (d == null || !d.loggedIn) throw new Api.Fail(Api.TOKEN_EXPIRED, "登录已失效，请重新登录");
                c.doctor = d;
            }
            return h.handle(c);
        } catch (Api.Fail f) {
            return new Api.Reply(f.code, f.getMessage(), null);
        }
    }

    /** Keeps uploaded file parts; returns their paths on this server (see abs). */
    List<String> keep(List<Wire.FilePart> files) {
        List<String> paths = new ArrayList<>();
        for (Wire.FilePart f : files) {
            State.Upload u = new State.Upload();
            u.name = f.filename;
            u.partName = f.name;
            u.contentType = f.contentType;
            u.bytes = f.bytes;
            state.uploads.add(u);
            String safe = f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            paths.add("/uploads/" + state.uploads.size() + "/" + safe);
        }
        return paths;
    }

    /** A path on this server ("/files/a.png") as an absolute URL; URLs and "" stay as they are. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) return path == null ? "" : path;
        return root + (path.startsWith("/") ? path.substring(1) : path);
    }

    private MockResponse serveFile(String path) {
        String[] parts = path.split("/");
        if (path.startsWith("/uploads/") && parts.length >= 3) {
            int n = Api.intId(parts[2]);
            synchronized (state) {
                if (n >= 1 && n <= state.uploads.size()) {
                    State.Upload u = state.uploads.get(n - 1);
                    String type = u.contentType == null || u.contentType.contains(";") ? "application/octet-stream"
                            : u.contentType;
                    return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(u.bytes));
                }
            }
        }
        if (path.startsWith("/files/") && parts.length == 3) {
            String name = parts[2];
            if (name.endsWith(".wav")) {
                return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(wav()));
            }
            if (name.endsWith(".png")) {
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(png(name)));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** a small picture, one colour per file name */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xFFFF) / 65535f, 0.35f, 0.9f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                boolean border = x < 4 || y < 4 || x > 91 || y > 91;
                img.setRGB(x, y, border ? color.darker().getRGB() : color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** one second of a quiet 8 kHz 16-bit mono tone, as a WAV file */
    private static byte[] wav() {
        int rate = 8000, samples = rate;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 140 * i / rate) * 2000));
        }
        return b.array();
    }
}
