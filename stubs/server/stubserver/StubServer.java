// Stands in for the errand service's backend (api/file/geo hosts): an in-memory HTTP server on loopback.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in. Answers every path of api:, file: and geo: with the envelope
 * {code,message,data} (HTTP 200) unless a path answers raw bytes. State lives in memory.
 */
public final class StubServer {

    /** One endpoint: returns a {@link Reply}. */
    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    static final String COOKIE = "SESSION";

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final JsonObject seed;
    final long startTime = System.currentTimeMillis();
    final Random random = new Random();

    // State; every request runs under the server's lock.
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> smsCodes = new HashMap<>();
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Set<String> endedSessions = new HashSet<>();
    final Map<Long, JsonObject> addresses = new LinkedHashMap<>();
    final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    final Map<Integer, JsonObject> couriers = new LinkedHashMap<>();
    final Map<String, JsonObject> payments = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final List<JsonObject> tracks = new ArrayList<>();
    final List<JsonObject> notifications = new ArrayList<>();
    final List<JsonObject> trades = new ArrayList<>();
    final List<JsonObject> ratings = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> uploads = new ArrayList<>();
    final List<JsonObject> locations = new ArrayList<>();
    private final Map<String, Integer> counters = new HashMap<>();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> idRoutes = new HashMap<>();
    private final Orders orderDesk;
    private HttpServer http;
    private ExecutorService pool;

    private StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("couriers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("joinTime", startTime - c.get("joinDays").getAsLong() * 86400000L);
            couriers.put(c.get("workerId").getAsInt(), c);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            files.put(e.getKey(), Png.solid(e.getKey().equals("share") ? 540 : 96, e.getKey().equals("share") ? 960 : 96,
                    Integer.parseInt(e.getValue().getAsString(), 16)));
        }
        new Accounts(this);
        new Market(this);
        orderDesk = new Orders(this);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws java.io.IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        System.out.println("[stubserver] listening at " + s.baseUrl());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value to put in place of the https://api|file|geo.app.example prefixes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: {@code java stubserver.StubServer [port]}. */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- Java API for tests and tries --------------------------------------------------------

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        JsonObject c = smsCodes.get(phone);
        return c == null ? null : c.get("code").getAsString();
    }

    /** The user with this phone, or null. */
    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(str(u, "account"))) return u;
        return null;
    }

    /** A courier takes a paid order (status 10); returns the push payload (action 103). */
    public synchronized String takeOrder(int orderId, int workerId) {
        return orderDesk.take(orderId, workerId, 103);
    }

    /** The order moves to another courier; returns the push payload (action 115). */
    public synchronized String transferOrder(int orderId, int workerId) {
        return orderDesk.take(orderId, workerId, 115);
    }

    /** The courier reaches the pickup point and takes the goods (status 11, then 12); returns the push payload. */
    public synchronized String pickUp(int orderId) {
        return orderDesk.advance(orderId, 11, 12);
    }

    /** The courier reaches the receiver and hands over (status 13, then 14); returns the push payload. */
    public synchronized String deliver(int orderId) {
        return orderDesk.advance(orderId, 13, 14);
    }

    /** The order is cancelled by the courier or the back office (cancelType as CancelReason); returns the push payload (action 111). */
    public synchronized String cancelOrder(int orderId, int cancelType, String reason) {
        return orderDesk.cancel(orderId, cancelType, reason, 111);
    }

    /** What a payment provider's notify does: the order or recharge paid with this trade number is paid. */
    public synchronized boolean payNotify(String tradeNo) {
        return orderDesk.payNotify(tradeNo);
    }

    public Map<Long, JsonObject> users() { return users; }
    public Map<Long, JsonObject> addresses() { return addresses; }
    public Map<Integer, JsonObject> orders() { return orders; }
    public Map<Integer, JsonObject> couriers() { return couriers; }
    public Map<String, JsonObject> payments() { return payments; }
    public Map<String, byte[]> files() { return files; }
    public List<JsonObject> coupons() { return coupons; }
    public List<JsonObject> trades() { return trades; }
    public List<JsonObject> ratings() { return ratings; }
    public List<JsonObject> feedback() { return feedback; }
    /** One {fileName, authorization} per uploaded file: the Authorization header it came with, or "". */
    public List<JsonObject> uploads() { return uploads; }
    public List<JsonObject> locations() { return locations; }
    public List<JsonObject> notifications() { return notifications; }

    // ---- routing -----------------------------------------------------------------------------

    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    /** A path ending in an id: {@code prefix + id}. */
    void idRoute(String method, String prefix, Handler h) {
        idRoutes.put(method + " " + prefix, h);
    }

    /** Wraps a handler that needs a session: 101 none, 105 ended, 106 frozen user; a WeChat session without a phone gets -300. */
    Handler auth(Handler h) {
        return r -> {
            if (r.session == null) {
                return fail(r.endedSession ? 105 : 101, r.endedSession ? "登录已过期，请重新登录" : "请先登录");
            }
            if (r.user == null) return fail(-300, "请先绑定手机号");
            if (r.user.has("frozen") && r.user.get("frozen").getAsBoolean()) return fail(106, "账号已被冻结");
            return h.handle(r);
        };
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = parse(ex);
            Reply rep;
            synchronized (this) {
                rep = dispatch(r);
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            byte[] body;
            String type;
            if (rep.raw != null) {
                body = rep.raw;
                type = rep.type;
            } else {
                JsonObject env = new JsonObject();
                env.addProperty("code", rep.code);
                env.addProperty("message", rep.message);
                env.add("data", rep.data == null ? JsonNull.INSTANCE : gson.toJsonTree(rep.data));
                body = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=UTF-8";
            }
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(rep.status, body.length == 0 ? -1 : body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Req r) throws Exception {
        String sid = r.cookies.get(COOKIE);
        if (sid != null) {
            r.session = sessions.get(sid);
            r.endedSession = r.session == null && endedSessions.contains(sid);
            r.sessionId = sid;
            if (r.session != null && r.session.has("userId")) r.user = users.get(r.session.get("userId").getAsLong());
        }
        Handler h = routes.get(r.method + " " + r.path);
        if (h == null) {
            int slash = r.path.lastIndexOf('/');
            h = idRoutes.get(r.method + " " + r.path.substring(0, slash + 1));
            r.tail = r.path.substring(slash + 1);
            if (h == null || r.tail.isEmpty()) return raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("[stubserver] " + r.method + " " + r.path + " " + r.params.keySet());
        return h.handle(r);
    }

    private static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.headers = ex.getRequestHeaders();
        form(r, ex.getRequestURI().getRawQuery());
        List<String> cookieHeaders = r.headers.get("Cookie");
        if (cookieHeaders != null) {
            for (String line : cookieHeaders) {
                for (String c : line.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        byte[] body = buf.toByteArray();
        String ct = r.headers.getFirst("Content-Type");
        if (ct != null && ct.contains("multipart/form-data")) {
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String text) throws Exception {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.add(k, v);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            start += 2;
            int next = all.indexOf("\r\n" + delim, start);
            int headEnd = all.indexOf("\r\n\r\n", start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = all.substring(start, headEnd);
            byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            String n = name.find() ? utf8(name.group(1)) : "";
            if (file.find()) {
                r.files.add(new Object[]{n, utf8(file.group(1)), content});
            } else {
                r.add(n, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // ---- sessions ----------------------------------------------------------------------------

    /** Opens a new session for this user (or an unbound WeChat openid) and sets its cookie. */
    void openSession(Req r, JsonObject user, String openid) {
        if (r.sessionId != null && sessions.remove(r.sessionId) != null) endedSessions.add(r.sessionId);
        JsonObject s = new JsonObject();
        if (user != null) s.addProperty("userId", user.get("id").getAsLong());
        if (openid != null) s.addProperty("openid", openid);
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, s);
        r.setCookie = COOKIE + "=" + id + "; Path=/; HttpOnly";
    }

    void endSession(Req r) {
        if (r.sessionId != null && sessions.remove(r.sessionId) != null) endedSessions.add(r.sessionId);
    }

    // ---- helpers shared by the desks ---------------------------------------------------------

    synchronized int next(String name, int first) {
        Integer n = counters.get(name);
        int v = n == null ? first : n + 1;
        counters.put(name, v);
        return v;
    }

    /** A seed time given in days from the server start. */
    long days(JsonObject o, String key) {
        return startTime + o.get(key).getAsLong() * 86400000L;
    }

    /** A seed path made absolute on this server (full URLs stay). */
    String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl() + "/" + path;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String dateTime(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t);
    }

    /** Paged result in the app's PageResultBean shape. */
    static JsonObject page(List<JsonObject> all, Req r) {
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(from, to)) list.add(o);
        int pages = (all.size() + size - 1) / size;
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("totalrows", all.size());
        p.addProperty("totalPages", pages);
        p.addProperty("pageSize", size);
        p.addProperty("pageNo", pageNo);
        p.addProperty("hasNextPage", pageNo < pages);
        p.addProperty("nextPage", pageNo < pages ? pageNo + 1 : 0);
        p.addProperty("hasPreviousPage", pageNo > 1);
        p.addProperty("previousPage", pageNo > 1 ? pageNo - 1 : 0);
        p.addProperty("startRow", to > from ? from + 1 : 0);
        p.addProperty("endRow", to);
        return p;
    }

    static Reply ok(Object data) {
        Reply r = new Reply();
        r.code = 200;
        r.message = "成功";
        r.data = data;
        return r;
    }

    static Reply fail(int code, String message) {
        Reply r = new Reply();
        r.code = code;
        r.message = message;
        return r;
    }

    static Reply raw(int status, String type, byte[] body) {
        Reply r = new Reply();
        r.status = status;
        r.type = type;
        r.raw = body;
        return r;
    }

    /** What an endpoint answers: an envelope (code, message, data) or raw bytes. */
    static final class Reply {
        int status = 200;
        int code;
        String message = "";
        Object data;
        byte[] raw;
        String type;
    }

    /** One parsed request: query and form or multipart fields together, files, cookies, session. */
    static final class Req {
        String method;
        String path;
        String tail;
        com.sun.net.httpserver.Headers headers;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>();
        final Map<String, String> cookies = new HashMap<>();
        String sessionId;
        JsonObject session;
        boolean endedSession;
        JsonObject user;
        String setCookie;

        void add(String k, String v) {
            List<String> l = params.get(k);
            if (l == null) params.put(k, l = new ArrayList<>());
            l.add(v);
        }

        List<String> all(String k) {
            List<String> l = params.get(k);
            return l == null ? new ArrayList<String>() : l;
        }

        /** The field's text, or "" when absent. */
        String s(String k) {
            List<String> l = params.get(k);
            return l == null || l.isEmpty() ? "" : l.get(0);
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}
