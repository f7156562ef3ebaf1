/*
 * Stand-in for the app's server: an HTTP server on 127.0.0.1 (a free port) answering each path
 * with the reply seeded for it, and keeping every request it got for tests to read.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StandInServer {
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    private final List<String> keyed = new CopyOnWriteArrayList<>();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private HttpServer server;
    private ExecutorService executor;

    /** Starts on a free port; answers the base URL, e.g. "http://127.0.0.1:PORT". */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "StandInServer");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(executor);
            server.createContext("/", this::handle);
            server.start();
        }
        return baseUrl();
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Answers path (like "/api/login/login") with this JSON from now on. */
    public void reply(String path, String json) {
        replies.put(normalize(path), new Reply(json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8"));
    }

    /**
     * Answers path with this JSON when the request's form field has this value (one path, several
     * kinds); where several such replies match one request, the one given last wins.
     */
    public void reply(String path, String field, String value, String json) {
        String key = normalize(path) + "?" + field + "=" + value;
        reply(key, json);
        keyed.remove(key);
        keyed.add(key);
    }

    /** Answers path with these bytes (a file or image download). */
    public void reply(String path, byte[] body, String contentType) {
        replies.put(normalize(path), new Reply(body, contentType));
    }

    /** Seeds many paths from JSON {"/api/x": {...}, ...}. */
    public void loadSeed(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                reply(e.getKey(), e.getValue().toString());
            }
        }
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to path, or null. */
    public Recorded lastRequest(String path) {
        String p = normalize(path);
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(p)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getRawPath());
            Recorded r = new Recorded(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                r.headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = r.header("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, r);
            }
            if (r.query != null) {
                parseUrlEncoded(r.query, r.queryParams);
            }
            requests.add(r);

            Reply reply = null;
            for (int i = keyed.size() - 1; i >= 0 && reply == null; i--) {
                String key = keyed.get(i);
                for (Map.Entry<String, String> f : r.form.entrySet()) {
                    if (key.equals(path + "?" + f.getKey() + "=" + f.getValue())) reply = replies.get(key);
                }
            }
            if (reply == null) reply = replies.get(path);
            if (reply == null) {
                JsonObject missing = new JsonObject();
                missing.addProperty("code", 1);
                missing.addProperty("msg", "no stand-in reply for " + path);
                reply = new Reply(missing.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(200, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts go to form; file parts (those with a filename) to files, by field name. */
    private static void parseMultipart(byte[] body, String contentType, Recorded r) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so part bodies can be cut out by index.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start + 2, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                String name = param(headers, "name");
                String filename = param(headers, "filename");
                if (name != null && filename != null) {
                    List<String> names = r.files.get(name);
                    if (names == null) {
                        names = new ArrayList<>();
                        r.files.put(name, names);
                    }
                    names.add(new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else if (name != null) {
                    r.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String param(String headers, String key) {
        String marker = "; " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            return null;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static class Reply {
        final byte[] body;
        final String contentType;

        Reply(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** One request the stand-in got. */
    public static class Recorded {
        public final String method;
        public final String path;
        /** The raw query string, or null. */
        public final String query;
        public final Map<String, String> queryParams = new LinkedHashMap<>();
        /** Header names are case-insensitive here. */
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Form fields: url-encoded fields, or multipart text parts. */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** Multipart file parts: field name to the file names sent under it. */
        public final Map<String, List<String>> files = new LinkedHashMap<>();

        Recorded(String method, String path, String query) {
            this.method = method;
            this.path = path;
            this.query = query;
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String field(String name) {
            return form.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + " " + form + (files.isEmpty() ? "" : " files=" + files);
        }
    }
}
