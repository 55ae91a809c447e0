package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 服务端替身 —— a stand-in for the app's server, which cannot be had here. It is not the real server.
 * 纯 JDK com.sun.net.httpserver + Gson，数据在内存里，启动时从 seed.json 载入（见 LawUnionStore）。
 * <ul>
 * <li>POST …/app/universal：请求类的 JSON（requestCode、token 和各字段），按 requestCode 分派（LawUnionOps）</li>
 * <li>POST …/file/upload：multipart，part 名 "file"，存下后答 {"code":0,"data":"&lt;文件地址&gt;"}</li>
 * <li>GET /files/&lt;name&gt;：已上传的文件和种子图片</li>
 * <li>GET /h5/&lt;page&gt;.html?id=…：资讯详情、会议指南和学会简介 H5 页</li>
 * </ul>
 * 在进程内用 {@link #start(int)}；单独运行用 main（端口取第一个参数，默认 8080）。
 */
public class LawUnionServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final LawUnionStore db;
    private final LawUnionOps ops;
    private final AtomicInteger uploads = new AtomicInteger();
    private final boolean log = Boolean.getBoolean("lawunion.server.log");

    private LawUnionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            File dir = Files.createTempDirectory("lawunion-files").toFile();
            dir.deleteOnExit();
            db = new LawUnionStore("http://127.0.0.1:" + server.getAddress().getPort() + "/", dir);
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        ops = new LawUnionOps(db);
        server.createContext("/", this::route);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lawunion-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    /** 启动（port 0 = 任一空闲端口），只绑 127.0.0.1 */
    public static LawUnionServer start(int port) {
        try {
            LawUnionServer s = new LawUnionServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("LawUnionServer cannot start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 本服务地址，如 http://127.0.0.1:8080/（给 lawunion.server） */
    public String baseUrl() {
        return db.base;
    }

    /** 上传地址（给 lawunion.upload） */
    public String uploadUrl() {
        return db.base + "file/upload";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.setProperty("lawunion.server.log", System.getProperty("lawunion.server.log", "true"));
        LawUnionServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LawUnionServer (stand-in) listening on " + s.baseUrl()
                + "  api: " + s.baseUrl() + "app/universal  upload: " + s.uploadUrl());
    }

    // ---------- 路由 ----------

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.endsWith("/app/universal")) {
                universal(ex);
            } else if ("POST".equals(method) && path.endsWith("/file/upload")) {
                upload(ex);
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if ("GET".equals(method) && path.startsWith("/h5/")) {
                h5(ex, path.substring("/h5/".length()), ex.getRequestURI().getRawQuery());
            } else {
                sendJson(ex, 404, error(404, "没有这个地址：" + method + " " + path));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(500, "服务端错误：" + e));
        } finally {
            ex.close();
        }
    }

    private void universal(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject answer;
        try {
            JsonElement req = JsonParser.parseString(body);
            answer = req.isJsonObject() ? ops.handle(req.getAsJsonObject()) : error(400, "请求体不是 JSON 对象");
        } catch (JsonSyntaxException e) {
            answer = error(400, "请求体不是 JSON");
        }
        if (log) System.err.println("[lawunion] " + body + "\n        -> " + abbreviate(GSON.toJson(answer)));
        sendJson(ex, 200, answer);
    }

    /** multipart/form-data，取名为 file 的 part 存成文件 */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Multipart.Part part = type == null ? null : Multipart.find(body, type, "file");
        if (part == null) {
            sendJson(ex, 400, error(400, "没有名为 file 的文件"));
            return;
        }
        String name = "u" + uploads.incrementAndGet() + "-" + safeName(part.filename);
        Files.write(new File(db.fileDir, name).toPath(), part.data);
        new File(db.fileDir, name).deleteOnExit();
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "上传成功");
        o.addProperty("data", db.base + "files/" + name);
        if (log) System.err.println("[lawunion] upload " + part.filename + " (" + part.data.length + " bytes) -> " + name);
        sendJson(ex, 200, o);
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data = db.fileBytes(name);
        if (data == null) {
            sendJson(ex, 404, error(404, "文件不存在：" + name));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType(name));
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** App 用 WebView 打开的 H5 页（tjxq/ztxq/spxq/collect/hyzn/xhjj.html?id=…&token=…），由当前数据生成 */
    private void h5(HttpExchange ex, String page, String query) throws IOException {
        java.util.Map<String, String> q = new java.util.HashMap<>();
        for (String p : query == null ? new String[0] : query.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String html = ops.h5(page, q);
        if (html == null) {
            sendJson(ex, 404, error(404, "没有这个页面：" + page));
            return;
        }
        byte[] data = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---------- 小工具 ----------

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        byte[] data = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String safeName(String name) {
        String n = name == null ? "" : name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() || n.startsWith(".") ? "file" + n : n;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    /** multipart/form-data 的最小解析 */
    static class Multipart {
        static class Part {
            String filename;
            byte[] data;
        }

        static Part find(byte[] body, String contentType, String field) {
            String boundary = null;
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary == null) return null;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // 结束
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                if (head.matches("(?is).*content-disposition:[^\\r\\n]*\\bname=\"" + field + "\".*")) {
                    Part part = new Part();
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                    part.filename = m.find() ? m.group(1) : "file";
                    part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                    return part;
                }
                pos = next + 2;
            }
            return null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
