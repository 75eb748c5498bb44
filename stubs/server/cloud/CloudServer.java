// Replacement for the app's cloud (the maker's servers can't be had): a small in-memory server on
// the JDK's HTTP server, written from the app's calls. The tests and the start run it in-process
// on 127.0.0.1, at the address the system property xkt.server gives the app (the build sets it to
// a free port) or else on a free port that it then sets there.
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves every host the app names by path: the envelope calls (services?pdata= and the socket
 * commands of appSocket/setting/api, by sid) and the plain paths (uploads, ecare, vendor, pages).
 * Writes store in memory, reads answer from what was stored. Data that only devices or the care
 * organisation produce enters through the intake paths under /intake/.
 */
public final class CloudServer {

    /** A call's handler: an envelope call answers an {@link Answer}, a plain path any JSON bean,
     * a String (HTML) or bytes (a file). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** The envelope the app reads: sts "1" for success, rmk the message shown. */
    public static final class Answer {
        final String sts;
        final String rmk;
        final Object biz;
        final Integer total_page;

        Answer(String sts, String rmk, Object biz, Integer totalPage) {
            this.sts = sts;
            this.rmk = rmk;
            this.biz = biz;
            this.total_page = totalPage;
        }
    }

    /** One request: an envelope's uid and biz fields, or a plain request's query and form fields. */
    public static final class Request {
        public final String path;
        public final String uid;
        final JsonObject mBiz;
        final Map<String, String> mFields;
        public final Map<String, Upload> files;

        Request(String path, String uid, JsonObject biz, Map<String, String> fields, Map<String, Upload> files) {
            this.path = path;
            this.uid = uid;
            mBiz = biz;
            mFields = fields;
            this.files = files;
        }

        /** A biz or form field as text, null when absent. */
        public String get(String key) {
            JsonElement value = mBiz == null ? null : mBiz.get(key);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return mFields.get(key);
        }

        /** A field that must be given: a missing or empty one refuses the call. */
        public String need(String key, String rmk) {
            String value = get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(rmk);
            }
            return value.trim();
        }

        /** The member a call is about: the biz member_id, else the envelope's uid. */
        public String member() {
            String member = get("member_id");
            return member == null || member.isEmpty() ? uid : member;
        }
    }

    /** An uploaded file of a multipart form. */
    public static final class Upload {
        public final String name;
        public final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    /** Thrown by a handler to refuse a call: the app gets sts "0" and the message. */
    public static final class Refusal extends RuntimeException {
        public Refusal(String rmk) {
            super(rmk);
        }
    }

    private static CloudServer sServer;

    final Gson mGson = new Gson();
    private final HttpServer mHttp;
    private final String mUrl;
    private final Map<String, Handler> mCalls = new HashMap<>();
    private final Map<String, Handler> mPaths = new HashMap<>();
    /** Files the server keeps (uploads, the update package), served under /files/. */
    final Map<String, byte[]> mFiles = new HashMap<>();

    public Accounts accounts;
    public Devices devices;
    public Care care;
    public Health health;
    public Home home;
    public Reports reports;
    public Me me;

    private CloudServer(int port) throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::serve);
        mHttp.setExecutor(Executors.newCachedThreadPool());
        mHttp.start();
        mUrl = "http://127.0.0.1:" + mHttp.getAddress().getPort();
        reset();
    }

    /**
     * Starts the server once per class loader, at the port of xkt.server when it is set, and points
     * the app at it (the app reads xkt.server when AppConfig is first used).
     */
    public static synchronized CloudServer start() {
        if (sServer == null) {
            String server = System.getProperty("xkt.server");
            try {
                sServer = new CloudServer(server == null ? 0 : new URL(server).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("xkt.server", sServer.mUrl);
        return sServer;
    }

    /** The server's address, scheme://host:port. */
    public String url() {
        return mUrl;
    }

    /** Forgets everything stored: a new, empty cloud. */
    public synchronized void reset() {
        mCalls.clear();
        mPaths.clear();
        mFiles.clear();
        path("/files/", r -> file(r.path.substring("/files/".length())));
        accounts = new Accounts(this);
        devices = new Devices(this);
        care = new Care(this);
        health = new Health(this);
        home = new Home(this);
        reports = new Reports(this);
        me = new Me(this);
    }

    /** Registers an envelope call by its sid. */
    void call(String sid, Handler handler) {
        mCalls.put(sid, handler);
    }

    /** Registers a plain path; a path ending in "/" also serves what lies below it. */
    void path(String path, Handler handler) {
        mPaths.put(path, handler);
    }

    /** Keeps a file and gives its address. */
    String keep(String name, byte[] data) {
        mFiles.put(name, data);
        return mUrl + "/files/" + name;
    }

    private byte[] file(String name) {
        byte[] data = mFiles.get(name);
        if (data == null) {
            throw new Refusal("文件不存在");
        }
        return data;
    }

    /** The cloud's clock as the app shows times: yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    static Answer ok(Object biz) {
        return new Answer("1", "成功", biz, null);
    }

    static Answer ok(String rmk, Object biz) {
        return new Answer("1", rmk, biz, null);
    }

    static Answer page(Object biz, int totalPage) {
        return new Answer("1", "成功", biz, totalPage);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Object answer;
        int status = 200;
        try {
            Map<String, String> fields = new HashMap<>();
            Map<String, Upload> files = new HashMap<>();
            fields(exchange.getRequestURI().getRawQuery(), fields);
            body(exchange, fields, files);
            String pdata = fields.get("pdata");
            synchronized (this) {
                if (pdata != null) {
                    answer = envelope(path, URLDecoder.decode(pdata, "UTF-8"), fields, files);
                } else {
                    Handler handler = find(path);
                    if (handler == null) {
                        status = 404;
                        answer = "<html><body>404</body></html>";
                    } else {
                        answer = handler.handle(new Request(path, null, null, fields, files));
                    }
                }
            }
        } catch (Refusal refusal) {
            answer = new Answer("0", refusal.getMessage(), null, null);
        } catch (Exception | Error e) {
            e.printStackTrace();
            status = 500;
            answer = new Answer("0", "服务器错误: " + e, null, null);
        }
        byte[] bytes;
        String type;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            type = "application/octet-stream";
        } else if (answer instanceof String) {
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=UTF-8";
        } else {
            bytes = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An envelope call: pdata is the JSON URL-encoded twice (the query parsing undid one). */
    private Object envelope(String path, String json, Map<String, String> fields, Map<String, Upload> files)
            throws Exception {
        JsonObject request = new JsonParser().parse(json).getAsJsonObject();
        String sid = request.has("sid") ? request.get("sid").getAsString() : "";
        String uid = request.has("uid") && !request.get("uid").isJsonNull() ? request.get("uid").getAsString() : "";
        JsonObject biz = request.has("biz") && request.get("biz").isJsonObject()
                ? request.getAsJsonObject("biz") : new JsonObject();
        Handler handler = mCalls.get(sid);
        if (handler == null) {
            throw new Refusal("未知接口: " + sid);
        }
        return handler.handle(new Request(path, uid, biz, fields, files));
    }

    private Handler find(String path) {
        Handler handler = mPaths.get(path);
        for (String prefix = path; handler == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            handler = mPaths.get(prefix + "/");
        }
        return handler;
    }

    /** Query or urlencoded form fields; a plus is a space. */
    private static void fields(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void body(HttpExchange exchange, Map<String, String> fields, Map<String, Upload> files)
            throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            fields(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, files);
        }
    }

    /** A multipart form: text parts become fields, parts with a file name become uploads. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Upload> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.put(name.group(1), new Upload(file.group(1), data));
            } else {
                fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
