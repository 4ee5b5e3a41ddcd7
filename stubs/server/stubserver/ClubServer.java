// Stand-in for the club's REST server (the real one can't be had): JDK HttpServer + Gson, in-memory store seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Json.*;

/**
 * The club server: every call is answered from the in-memory store, and writes change it.
 * A session token comes back from login/sign-up/auto-login; a call carrying a token (header
 * Authorization, header token, or body accessToken/tokenCentro) must carry a live one. The app
 * sends no token on most calls, so those act for the member of the latest login/sign-up.
 */
public class ClubServer {
    public static final int DEFAULT_PORT = 8089;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    JsonObject db;
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    volatile Integer current;
    final AtomicInteger seq = new AtomicInteger(100000);
    final List<Route> routes = new ArrayList<>();
    final Map<Integer, JsonObject> members = new HashMap<>();
    final Map<Integer, JsonObject> centers = new HashMap<>();
    final Map<String, JsonObject> parseObjects = new ConcurrentHashMap<>();
    final SignalRHub hub = new SignalRHub(this);
    Booking booking;
    private HttpServer http;
    private String seedPath;

    public ClubServer() {
    }

    /** Seeds from the given file instead of stubs/server/seed.json / the class path. */
    public ClubServer(String seedPath) {
        this.seedPath = seedPath;
    }

    public synchronized void start(int port) throws IOException {
        db = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (JsonElement e : db.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("md5", md5(s(m, "password")));
            m.remove("password");
            members.put(i(m, "id"), m);
        }
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("autoLoginTokens").entrySet()) sessions.put(e.getKey(), e.getValue().getAsInt());
        for (JsonElement e : db.getAsJsonArray("centers")) centers.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        booking = new Booking(this, LocalDate.now());
        routes.clear();
        new Routes(this).register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "club-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public synchronized void stop() {
        hub.closeAll();
        if (http != null) http.stop(0);
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ClubServer s = args.length > 1 ? new ClubServer(args[1]) : new ClubServer();
        s.start(port);
        System.out.println("Club server stand-in on http://127.0.0.1:" + port + "/ (member@club.test / Password1)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    private String readSeed() throws IOException {
        for (String p : new String[]{seedPath, System.getProperty("club.seed"), "stubs/server/seed.json"}) {
            if (p != null && new File(p).isFile()) return Files.readString(new File(p).toPath());
        }
        InputStream in = ClubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json not found (stubs/server/seed.json or class path)");
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final Handler h;
        final boolean locked;

        Route(String method, String regex, Handler h, boolean locked) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.h = h;
            this.locked = locked;
        }
    }

    void on(String method, String regex, Handler h) {
        routes.add(new Route(method, regex, h, true));
    }

    void onUnlocked(String method, String regex, Handler h) {
        routes.add(new Route(method, regex, h, false));
    }

    /** A reply with a status other than 200, or a non-JSON body. */
    static final class Res {
        final int status;
        final Object body;
        final String type;

        Res(int status, Object body) {
            this(status, body, "application/json; charset=utf-8");
        }

        Res(int status, Object body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** Error replies carry the app's ErrorArray shape: {"errors":[{"code":..,"message":..}]}. */
    static final class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static JsonObject errors(int code, String message) {
        return o("errors", a(o("code", code, "message", message)));
    }

    final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final String rawBody;
        JsonElement body;
        Matcher m;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq < 0) query.put(dec(kv), "");
                else query.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
            }
            rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                body = rawBody.isBlank() ? null : JsonParser.parseString(rawBody);
            } catch (RuntimeException e) {
                body = null;
            }
        }

        String g(int n) {
            return m.group(n);
        }

        int gi(int n) {
            return Integer.parseInt(m.group(n));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonObject obj() {
            if (body == null || !body.isJsonObject()) throw new Fail(400, 400, "JSON object body expected");
            return body.getAsJsonObject();
        }

        JsonArray array() {
            if (body == null || !body.isJsonArray()) throw new Fail(400, 400, "JSON array body expected");
            return body.getAsJsonArray();
        }

        /** The session token the call carries, if any. */
        String token() {
            String t = header("Authorization");
            if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
            if (t == null || t.isBlank()) t = header("token");
            if ((t == null || t.isBlank()) && body != null && body.isJsonObject()) {
                JsonObject b = body.getAsJsonObject();
                t = has(b, "accessToken") ? s(b, "accessToken") : s(b, "tokenCentro");
            }
            return t == null || t.isBlank() ? null : t;
        }

        /** The calling member: from the token if one is carried, else the latest login. */
        JsonObject me() {
            String t = token();
            Integer id;
            if (t != null) {
                id = sessions.get(t);
                if (id == null) throw new Fail(401, 401, "Invalid or expired session token");
            } else {
                id = current;
                if (id == null) throw new Fail(401, 401, "Not logged in");
            }
            return members.get(id);
        }

        /** The calling member, who must be the one the path names. */
        JsonObject me(String partnerId) {
            JsonObject me = me();
            if (!String.valueOf(i(me, "id")).equals(partnerId)) throw new Fail(403, 403, "Member " + partnerId + " is not the logged-in member");
            return me;
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            for (Route rt : routes) {
                if (!rt.method.equals(r.method)) continue;
                Matcher m = rt.pattern.matcher(r.path);
                if (!m.matches()) continue;
                r.m = m;
                Object out;
                if (rt.locked) {
                    synchronized (this) {
                        out = rt.h.handle(r);
                    }
                } else out = rt.h.handle(r);
                if (out instanceof Res) send(ex, (Res) out);
                else send(ex, new Res(200, out));
                return;
            }
            send(ex, new Res(404, errors(404, "No route for " + r.method + " " + r.path)));
        } catch (Fail f) {
            // the Parse API answers errors as Parse does: {"code":..,"error":..}
            send(ex, new Res(f.status, ex.getRequestURI().getPath().startsWith("/parse/")
                    ? o("code", f.code, "error", f.getMessage()) : errors(f.code, f.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Res(500, errors(500, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, Res res) throws IOException {
        byte[] bytes = res.body == null ? new byte[0]
                : res.body instanceof byte[] ? (byte[]) res.body
                : (res.body instanceof String ? (String) res.body : gson.toJson(res.body)).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.status == 204 || bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0 && res.status != 204) try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- store helpers ----

    JsonObject member(int id) {
        JsonObject m = members.get(id);
        if (m == null) throw new Fail(404, 404, "Unknown member " + id);
        return m;
    }

    JsonObject center(int id) {
        JsonObject c = centers.get(id);
        if (c == null) throw new Fail(404, 404, "Unknown centre " + id);
        return c;
    }

    /** The centre the member works with: the one whose settings were read last, else the first. */
    JsonObject centerOf(JsonObject m) {
        int id = has(m, "selectedCenter") ? i(m, "selectedCenter") : arr(m, "centers").get(0).getAsInt();
        return center(id);
    }

    JsonObject memberByEmail(String email) {
        for (JsonObject m : members.values()) if (s(m, "email").equalsIgnoreCase(email == null ? "" : email.trim())) return m;
        return null;
    }

    String newSession(JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, i(m, "id"));
        current = i(m, "id");
        return token;
    }

    int nextId() {
        return seq.incrementAndGet();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
