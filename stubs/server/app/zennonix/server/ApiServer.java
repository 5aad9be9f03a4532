// Stand-in for the app's HTTP API server (the real one can't be had): JDK HttpServer on 127.0.0.1 with a free port,
// answering the app's queries (shared/reference/api.md) from data kept in memory (Store, seeded from seed.json).
// ApiServer.start() -> "http://127.0.0.1:PORT" (point CCConstants.HOST, HOST_TEST, IMG_HOST, POST_IMG_HOST at it);
// ApiServer.db() gives the state for tests to check. getCode prints the SMS code to stdout (SMS gateway stand-in).
package app.zennonix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

public class ApiServer {
    interface Query { Object run(Req r); }

    /** a refusal: result code + data.des */
    static class No extends RuntimeException {
        final String code;
        No(String code, String des) { super(des); this.code = code; }
    }

    /** the decoded request: data fields (missing = "") and the store */
    static class Req {
        final JSONObject d;
        final Store db;
        Req(JSONObject d, Store db) { this.d = d; this.db = db; }
        /** a field as text; missing (or "null" from null + "") = "" */
        String s(String k) { Object v = d.get(k); return v == null || "null".equals(v) ? "" : v.toString().trim(); }
        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k)); } catch (Exception e) { return def; }
        }
        /** the caller's uid, refused when it is not a known user */
        String me(String k) {
            if (db.user(s(k)) == null) throw new No("403", "请先登录");
            return s(k);
        }
    }

    static final Map<String, Query> QUERIES = new HashMap<>();
    static {
        AccountQueries.register(QUERIES);
        ContentQueries.register(QUERIES);
        HouseQueries.register(QUERIES);
    }

    private static HttpServer server;
    private static Store db;
    private static String base;
    private static byte[] placeholder;

    /** starts a fresh server (fresh seeded data; a running one is stopped) and returns its base URL */
    public static String start() {
        stop();
        synchronized (ApiServer.class) {
            return open();
        }
    }

    private static String open() {
        try {
            try (InputStream in = ApiServer.class.getResourceAsStream("placeholder.png")) { placeholder = in.readAllBytes(); }
            db = new Store();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ApiServer::handle);
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // a banner's page is loaded as its url2: a full address of this server
        for (Object b : db.banners) ((JSONObject) b).put("url2", base + ((JSONObject) b).getString("url2"));
        return base;
    }

    /** stops the server; not under the class lock, as HttpServer.stop waits for a handler that may be waiting for it */
    public static void stop() {
        HttpServer s;
        synchronized (ApiServer.class) {
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    public static String url() { return base; }

    /** the server's state (users, favourites, comments, entrusts, codes, uploaded files ...) */
    public static Store db() { return db; }

    /** the last SMS code getCode "sent" */
    public static synchronized String lastSmsCode() { return db.lastCode; }

    public static synchronized JSONObject userByMobile(String mobile) { return db.userByMobile(mobile); }

    // ---------- HTTP ----------
    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = null;
            if (type.startsWith("multipart/")) file = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
            else if (body.length > 0 && type.contains("urlencoded")) parse(new String(body, StandardCharsets.UTF_8), p);
            String out;
            synchronized (ApiServer.class) {
                if (path.equals("/") || path.isEmpty() || path.equals("/index.php")) {
                    if ("upic".equals(p.get("query"))) out = upload(file);
                    else out = api(p, path.equals("/index.php"));
                } else if (path.equals("/app/update/and")) {
                    JSONObject u = db.update;
                    out = JSON.toJSONString(Store.o("code", 100, "data", Store.o("v", u.getIntValue("v"), "version", u.getString("version"),
                            "downloadURL", base + u.getString("file"), "description", u.getString("description"))));
                } else if (path.equals("/app/feedback")) {
                    db.feedbacks.add(Store.o("conStr", p.get("conStr"), "content", p.get("content")));
                    out = JSON.toJSONString(Store.o("code", 100, "msg", "提交成功"));
                } else {
                    serveFile(ex, path);
                    return;
                }
            }
            send(ex, 200, "application/json;charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", reply("500", Store.o("des", "服务器异常")).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] f = db.files.get(path);
        if (f != null) send(ex, 200, "image/jpeg", f);
        else if (path.equals(db.update.getString("file")))
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + db.update.getString("version")).getBytes());
        else if (db.articles.containsKey(path.replaceAll("^/h5/article/(\\d+)\\.html$", "$1"))) {
            JSONObject a = db.articles.get(path.replaceAll("^/h5/article/(\\d+)\\.html$", "$1"));
            send(ex, 200, "text/html;charset=utf-8", ("<html><body><h1>" + a.getString("post_title") + "</h1><p>"
                    + a.getString("post_excerpt") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.matches(".*\\.(png|jpe?g|gif|webp)$")) send(ex, 200, "image/png", placeholder);
        else send(ex, 404, "text/plain", "not found".getBytes());
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static void parse(String q, Map<String, String> p) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** reads the form fields into p and returns the bytes of the part that has a filename */
    static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        byte[] file = null, sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2, next = indexOf(body, sep, start);
            if (next < 0) break;
            int hEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) file = content;
            else p.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
        return file;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String upload(byte[] file) {
        if (file == null || file.length == 0) return reply("400", Store.o("des", "请选择图片"));
        String path = "/data/upload/avatar/" + db.newId() + ".jpg";
        db.files.put(path, file);
        return reply("200", Store.o("file", path));
    }

    /** the query envelope: data = Base64(json), sig = upper(md5("5i5j@" + query + json)); bootpic/adpic send plain data, sig 0 */
    static String api(Map<String, String> p, boolean plain) {
        String query = p.getOrDefault("query", ""), data = p.getOrDefault("data", "");
        byte[] json;
        if (plain && "0".equals(p.get("sig"))) json = data.getBytes(StandardCharsets.UTF_8);
        else {
            try {
                json = Base64.getDecoder().decode(data.replaceAll("\\s", "").replace('-', '+').replace('_', '/'));
            } catch (IllegalArgumentException e) {
                return reply("400", Store.o("des", "参数错误"));
            }
            if (!md5(concat(("5i5j@" + query).getBytes(StandardCharsets.UTF_8), json)).equalsIgnoreCase(p.getOrDefault("sig", "")))
                return reply("403", Store.o("des", "签名错误"));
        }
        Query q = QUERIES.get(query);
        if (q == null) return reply("404", Store.o("des", "未知接口 " + query));
        JSONObject d = json.length == 0 ? new JSONObject() : JSON.parseObject(new String(json, StandardCharsets.UTF_8));
        try {
            Object out = q.run(new Req(d == null ? new JSONObject() : d, db));
            return out == null ? reply("201", Store.o("des", "暂无数据")) : reply("200", out);
        } catch (No n) {
            return reply(n.code, Store.o("des", n.getMessage()));
        }
    }

    static String reply(String code, Object data) {
        return JSON.toJSONString(Store.o("result", code, "data", data, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "time_consuming", 0.01), SerializerFeature.DisableCircularReferenceDetect);
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- list helpers for the queries ----------
    /** rows of 1-based page n, size rows a page */
    static JSONArray page(List<JSONObject> rows, int n, int size) {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, (n - 1) * size); i < Math.min(rows.size(), n * size); i++) a.add(rows.get(i));
        return a;
    }

    /** null when empty (answered as 201, "no (more) data") */
    static JSONArray orNone(JSONArray a) { return a.isEmpty() ? null : a; }

    /** sorts by an SQL-like "field asc|desc" (numbers compared as numbers, other text such as dates as text) */
    static List<JSONObject> sort(List<JSONObject> rows, String order) {
        String[] o = order.trim().split("\\s+");
        if (o[0].isEmpty()) return rows;
        Comparator<JSONObject> c = Comparator.<JSONObject>comparingDouble(r -> num(r.getString(o[0]))).thenComparing(r -> String.valueOf(r.getString(o[0])));
        rows.sort(o.length > 1 && o[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        return rows;
    }

    static double num(String s) {
        try { return Double.parseDouble(s); } catch (Exception e) { return 0; }
    }

    /** ids of a comma-joined filter; null = no filter */
    static Set<String> ids(String csv) {
        Set<String> s = new HashSet<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) s.add(x.trim());
        return s.isEmpty() ? null : s;
    }

    static boolean in(Set<String> filter, String v) { return filter == null || filter.contains(v); }

    /** the filter shares an id with a comma list */
    static boolean any(Set<String> filter, String csv) {
        if (filter == null) return true;
        for (String x : csv.split(",")) if (filter.contains(x.trim())) return true;
        return false;
    }

    static boolean has(String keyword, String... texts) {
        if (keyword.isEmpty()) return true;
        for (String t : texts) if (t != null && t.toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    static long now() { return System.currentTimeMillis() / 1000; }
}
