// Stand-in for the shop's backend server, which cannot be had here: a JDK HttpServer on a free
// 127.0.0.1 port; form-encoded POSTs dispatched by path to the handler groups, uploads kept in
// memory and served back under files/. Requests are handled one at a time.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
    private final HttpServer server;
    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final AtomicInteger open = new AtomicInteger();

    private Backend(HttpServer server) {
        this.server = server;
        this.store = new Store(this);
    }

    public static Backend start() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            Backend b = new Backend(s);
            AccountApi.register(b);
            CatalogApi.register(b);
            OrderApi.register(b);
            MemberApi.register(b);
            LiveApi.register(b);
            s.createContext("/", b::serve);
            s.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The requests that have arrived and are not yet answered. */
    public int openRequests() {
        return open.get();
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of one path (no leading "/"). */
    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            path = URLDecoder.decode(path, "UTF-8").trim();
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("files/")) {
                    byte[] data = store.file(path.substring("files/".length()));
                    write(ex, 200, data, contentType(path));
                } else {
                    write(ex, 404, new byte[0], "text/plain");
                }
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (store) {
                if ("upload".equals(path)) {
                    reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    Handler h = handlers.get(path);
                    if (h == null) {
                        reply = Reply.fail("404", "no such path: " + path);
                    } else {
                        reply = h.handle(new Req(path, parseForm(new String(body, StandardCharsets.UTF_8)), this));
                    }
                }
            }
            String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            write(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            String json = JSON.toJSONString(Reply.fail("500", String.valueOf(e)));
            write(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } finally {
            ex.close();
            open.decrementAndGet();
        }
    }

    private Object upload(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return Reply.fail("400", "no multipart body");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String url = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the delimiter
                if (head.contains("name=\"file\"")) {
                    String fileName = "upload";
                    int fn = head.indexOf("filename=\"");
                    if (fn >= 0) fileName = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, data, 0, data.length);
                    String name = store.putFile(fileName, data);
                    url = url() + "files/" + name;
                }
            }
            pos = next;
        }
        if (url == null) return Reply.fail("400", "no part \"file\"");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url);
        return Reply.result(m);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return form;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void write(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }
}
