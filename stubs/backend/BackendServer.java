/*
 * Stand-in for the app's backend (every API host that the code names), which can't be had here: a
 * small working replacement on the JDK's HTTP server and Gson. Its state lives in memory (Store,
 * seeded from seed.json) and each answer is computed from that state and the request. HTTPS on 443
 * with the key of System property stub.keystore (made by scripts/backend-net.sh) and HTTP on 80;
 * the app's hosts reach it through -Djdk.net.hosts.file. Codes it "sends" are printed to System.out.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** One endpoint: computes its answer from the request and the store. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal with its error code (and the HTTP code, where the caller reads that). */
    static final class Fail extends RuntimeException {
        final int code;
        final int http;

        Fail(int code, String msg) {
            this(code, msg, 200);
        }

        Fail(int code, String msg, int http) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    /** An answer as it goes out. */
    static final class Reply {
        final int http;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int http, String type, byte[] body) {
            this.http = http;
            this.type = type;
            this.body = body;
        }
    }

    /** A request: method, host, path (no leading or trailing slash), query and form fields, body. */
    static final class Req {
        String method, host, path, tail = "";
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Map<String, List<String>> headers;
        byte[] body;
        JsonObject json = new JsonObject();

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** A field the app sends through StringUtils.encrypt: Base64 of text, else taken as it is. */
        String plain(String k) {
            String v = get(k);
            try {
                String d = new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
                return !v.isEmpty() && d.chars().allMatch(c -> c >= 32 && c != 0xFFFD) ? d : v;
            } catch (IllegalArgumentException e) {
                return v;
            }
        }

        String ticket() {
            String t = get("user_ticket");
            List<String> a = headers.get("Authorization");
            return t.isEmpty() && a != null ? a.get(0).replace("Bearer ", "").trim() : t;
        }

        /** The logged-in user, or null. */
        JsonObject userOrNull() {
            return STORE.userByTicket(ticket());
        }

        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Fail(1001, "请先登录");
            return u;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    static final Gson GSON = new Gson();
    static final Store STORE = new Store();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    private static boolean started;

    static void on(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** The app's envelope (BaseModel): status 1 and the data. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("errCode", 0);
        m.put("errMsg", "");
        m.put("msg", "ok");
        if (data != null) m.put("data", data);
        return m;
    }

    static Reply json(int http, Object o) {
        return new Reply(http, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the stand-in once, on daemon threads (in tests, in the app's JVM). */
    public static synchronized void start() throws Exception {
        if (started) return;
        Account.register();
        Jobs.register();
        Resume.register();
        Mine.register();
        Chat.register();
        Services.register();
        Media.register();
        More.register();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.jks"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https;
        HttpServer http;
        java.net.InetAddress address = java.net.InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
        try {
            https = HttpsServer.create(new InetSocketAddress(address, Integer.getInteger("stub.https.port", 443)), 64);
            http = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("stub.http.port", 80)), 64);
        } catch (java.net.BindException e) {
            // another copy (a second class loader of this JVM, e.g. another Robolectric sandbox) serves already
            System.out.println("[backend] ports taken, served by the running copy: " + e.getMessage());
            started = true;
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", BackendServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
        }
        // the servers' dispatcher threads take their daemon flag from the thread that starts them
        Thread t = new Thread(() -> {
            https.start();
            http.start();
        });
        t.setDaemon(true);
        t.start();
        t.join();
        started = true;
        System.out.println("[backend] listening on " + https.getAddress().getPort() + " (https), " + http.getAddress().getPort() + " (http)");
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) {
        Object out;
        Req r = new Req();
        try {
            parse(ex, r);
            Handler h = ROUTES.get(r.path);
            int i = r.path.lastIndexOf('/');
            if (h == null && i > 0) {
                h = ROUTES.get(r.path.substring(0, i) + "/*");
                r.tail = r.path.substring(i + 1);
            }
            synchronized (STORE) {
                if (h != null) out = h.handle(r);
                else if (r.method.equals("PUT")) out = STORE.putFile(r.path, r.body);
                else out = STORE.file(r.path);
            }
            if (out == null) System.out.println("[backend] no handler: " + r.method + " " + r.host + "/" + r.path);
        } catch (Fail f) {
            out = refuse(r, f);
        } catch (Exception e) {
            e.printStackTrace();
            out = json(500, Map.of("status", 0, "errCode", 500, "errMsg", String.valueOf(e)));
        }
        try {
            Reply rep = out == null ? json(404, Map.of("status", 0, "errCode", 404, "errMsg", "not found"))
                    : out instanceof Reply ? (Reply) out : json(200, out);
            ex.getResponseHeaders().set("Content-Type", rep.type);
            rep.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.sendResponseHeaders(rep.http, rep.body.length == 0 ? -1 : rep.body.length);
            ex.getResponseBody().write(rep.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /**
     * A refusal inside the envelope: errMsg is the text, or on REST paths {"msg", "data": {"code"}},
     * which the presenters' parseCode/parseMessage read. A refusal that the caller knows by its HTTP
     * code (applying: 208, 443) goes out with that code.
     */
    private static Reply refuse(Req r, Fail f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("errCode", f.code);
        boolean rest = r.path.startsWith("v1/");
        m.put("errMsg", rest ? Map.of("msg", f.getMessage(), "data", Map.of("code", f.code)) : f.getMessage());
        m.put("msg", f.getMessage());
        return json(f.http, m);
    }

    private static void parse(HttpExchange ex, Req r) throws Exception {
        r.method = ex.getRequestMethod().toUpperCase();
        r.headers = ex.getRequestHeaders();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        r.path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        r.path = URLDecoder.decode(r.path, "UTF-8");
        fields(ex.getRequestURI().getRawQuery(), r.p);
        r.body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(r.body, StandardCharsets.UTF_8);
        if (type.contains("x-www-form-urlencoded")) {
            fields(text, r.p);
        } else if (type.contains("multipart/form-data")) {
            multipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            r.json = e.getAsJsonObject();
            r.json.entrySet().forEach(en -> {
                if (en.getValue().isJsonPrimitive()) r.p.put(en.getKey(), en.getValue().getAsString());
            });
        }
    }

    private static void fields(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts become fields, file parts go to files (and their file name to the field). */
    private static void multipart(Req r, String boundary) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.p.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
