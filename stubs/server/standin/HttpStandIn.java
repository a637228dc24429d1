// Stand-in for every HTTP host the code names (device cloud, operations server, stats, token
// refresh, audio-content APIs), which can't be had here: ONE local server on 127.0.0.1. Since all
// hosts point at it, requests are routed by path: exact paths, then the longest matching prefix
// (a prefix route ends in "/"). Route tables: DeviceCloud, ContentCloud.
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

public class HttpStandIn {
    public interface Route { Object handle(Req r) throws Exception; }

    /** Thrown by a route to answer with another status than 200. */
    static class Status extends RuntimeException {
        final int code;
        Status(int code, Object body) { super(String.valueOf(body)); this.code = code; }
    }

    /** A request: query, form and top-level JSON parameters merged into one map. */
    public static class Req {
        public final String method, path, body;
        public final Map<String, String> p = new HashMap<>();
        public final JsonElement json;
        final HttpExchange x;

        Req(HttpExchange x, String path, String body) {
            this.x = x;
            this.method = x.getRequestMethod();
            this.path = path;
            this.body = body;
            String raw = x.getRequestURI().toString();
            form(raw.contains("?") ? raw.substring(raw.indexOf('?') + 1) : null);
            JsonElement j = State.parse(body.trim().startsWith("{") || body.trim().startsWith("[") ? body : null);
            json = j;
            if (j != null && j.isJsonObject()) j.getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            else if (j == null) form(body);
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                try {
                    p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (Exception e) { p.put(kv, ""); }
            }
        }

        public String p(String k) { return p.get(k); }
        public String p(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
        public int i(String k, int def) { try { return Integer.parseInt(p(k, "" + def)); } catch (NumberFormatException e) { return def; } }
        public String header(String k) { return x.getRequestHeaders().getFirst(k); }
    }

    final HttpServer server;
    final ExecutorService pool = Executors.newCachedThreadPool();
    final Map<String, Route> exact = new HashMap<>();
    final TreeMap<String, Route> prefix = new TreeMap<>();
    public final State state;

    public HttpStandIn(State state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        new DeviceCloud(state).register(this);
        new ContentCloud(state).register(this);
    }

    public void route(String path, Route r) { if (path.endsWith("/")) prefix.put(path, r); else exact.put(path, r); }

    public void start() { server.start(); state.setBase(url()); }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }

    public Route find(String path) {
        Route r = exact.get(path);
        if (r != null) return r;
        for (Map.Entry<String, Route> e = prefix.floorEntry(path); e != null; e = prefix.lowerEntry(e.getKey()))
            if (path.startsWith(e.getKey())) return e.getValue();
        return null;
    }

    void serve(HttpExchange x) throws IOException {
        int code = 200;
        Object out;
        // the raw target: URI parsing would read "//operationTool/..." (a doubled slash the code sends) as a host
        String raw = x.getRequestURI().toString(), path = URLDecoder.decode(raw.replaceAll("\\?.*", ""), "UTF-8").replaceAll("/{2,}", "/");
        // the audio-content SDK stand-in's own host (api.ximalaya.com) is served under /openapi/
        if ("api.ximalaya.com".equals(x.getRequestHeaders().getFirst("X-Original-Host")) && !path.startsWith("/profile/") && !path.startsWith("/soundnote/")) path = "/openapi" + path;
        try (InputStream in = x.getRequestBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            Route r = find(path);
            if (r == null) throw new Status(404, State.o("code", "NOT_FOUND", "message", "no stand-in route for " + path));
            out = r.handle(new Req(x, path, b.toString("UTF-8")));
        } catch (Status s) {
            code = s.code;
            out = s.getMessage();
        } catch (Exception e) {
            code = 500;
            out = State.o("code", "ERROR", "message", String.valueOf(e));
        }
        if (code != 200) System.err.println("[stand-in http] " + x.getRequestMethod() + " " + x.getRequestURI() + " -> " + code + " " + out);
        byte[] bytes = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
        String type = out instanceof byte[] ? mime(path) : "application/json; charset=utf-8";
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = x.getResponseBody()) { o.write(bytes); }
    }

    static String mime(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "audio/mp4";
    }
}
