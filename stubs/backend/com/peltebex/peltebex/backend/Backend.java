package com.peltebex.peltebex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement of the app's server, which can't be had here. An HTTPS server on a free loopback port
 * behind a CONNECT proxy that becomes the JVM's default ProxySelector for https:// URLs, so the
 * code's fixed URLs reach it unchanged (the certificate, made by the build for the code's host
 * names, is trusted through -Djavax.net.ssl.trustStore). Each answer is computed from the request and
 * the {@link Store}; the routes are registered by the *Api classes beside this one.
 */
public final class Backend implements AutoCloseable {

    /** One endpoint: answers a JsonElement, or throws {@link Failure} for an HTTP error. */
    public interface Handler {
        JsonElement handle(Request r) throws Exception;
    }

    /** A refusal: the HTTP status, and the "error" code and message of its JSON body. */
    public static final class Failure extends RuntimeException {
        final int status;
        final int error;

        public Failure(int status, String message) {
            this(status, 1, message);
        }

        /** Answered with HTTP 200, as the app reads its errors from the body (401: the session expired). */
        public Failure(int status, int error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    public final Store store;
    /** "METHOD host path" of every request, in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Requests being answered now. */
    private final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<Pattern, Handler> patterns = new LinkedHashMap<>();
    private final HttpsServer server;
    private final ConnectProxy proxy;

    private Backend(Store store) throws Exception {
        this.store = store;
        char[] password = System.getProperty("standin.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keystore", "target/standin/server.p12")))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now: once Robolectric has made Conscrypt the first provider,
        // SunJSSE can no longer build them (Conscrypt's EC parameters refuse binary curves).
        ssl.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        AccountApi.register(this);
        PostApi.register(this);
        ContentApi.register(this);
        CreditApi.register(this);
        MessageApi.register(this);
        server.start();
        proxy = ConnectProxy.start(server.getAddress().getPort());
    }

    /** Starts the server on the given state and points the JVM's https:// connections at it. */
    public static Backend start(Store store) throws Exception {
        return new Backend(store);
    }

    /** Routes an endpoint by the last segment of its path (e.g. "pub_search.php"), whatever its host and version. */
    public void on(String op, Handler h) {
        routes.put(op, h);
    }

    /** Routes the paths that match a regular expression (the chat service's REST paths). */
    public void onPath(String regex, Handler h) {
        patterns.put(Pattern.compile(regex), h);
    }

    /** The requests that came after the first {@code from}, copied (more may be arriving). */
    public List<String> requestsSince(int from) {
        List<String> all = List.copyOf(requests);
        return all.subList(from, all.size());
    }

    /** True when no request is being answered. */
    public boolean idle() {
        return open.get() == 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            serve(ex);
        } finally {
            open.decrementAndGet();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        requests.add(ex.getRequestMethod() + " " + host + " " + path);
        // The chat page (a file:// page) calls the chat service from the browser: CORS
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        if ("OPTIONS".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Access-Control-Allow-Methods", "GET, POST, PUT");
            ex.getResponseHeaders().set("Access-Control-Allow-Headers", "Authorization, Content-Type");
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        try {
            if ("/talk.js".equals(path)) {
                // The chat service's browser library: its stand-in
                byte[] js = Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")).resolveSibling("talk.js"));
                ex.getResponseHeaders().set("Content-Type", "text/javascript; charset=utf-8");
                ex.sendResponseHeaders(200, js.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(js);
                }
                return;
            }
            byte[] file = store.files.get(path.replaceAll("-\\d+\\.jpg$", ".jpg"));
            if (file != null && "GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            Request r = new Request(ex, path);
            Handler h = routes.get(path.substring(path.lastIndexOf('/') + 1));
            if (h == null) {
                for (Map.Entry<Pattern, Handler> e : patterns.entrySet()) {
                    Matcher m = e.getKey().matcher(path);
                    if (m.find()) {
                        r.match = m;
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) throw new Failure(404, "no such endpoint: " + path);
            JsonElement answer;
            synchronized (store) {
                answer = h.handle(r);
            }
            send(ex, 200, answer);
        } catch (Failure f) {
            JsonObject body = Json.error(f.getMessage());
            body.addProperty("error", f.error);
            send(ex, f.status, body);
        } catch (Exception e) {
            send(ex, 500, Json.error(e.toString()));
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    @Override
    public void close() throws IOException {
        proxy.close();
        server.stop(0);
    }

    /** A request as the handlers read it: query, form or multipart fields, files, JSON body, headers. */
    public static final class Request {
        public final String method;
        public final String path;
        /** True when the endpoint's base path ends with "en" (the app's English endpoints). */
        public final boolean english;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public JsonElement json;
        public Matcher match;
        private final HttpExchange ex;

        Request(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            String[] segments = path.split("/");
            this.english = segments.length > 1 && segments[1].endsWith("en");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A field of the query, form or multipart body; null when absent. */
        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String otherwise) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? otherwise : v;
        }

        public int num(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name, String.valueOf(otherwise)).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** A field that must be there and not blank, else a 400. */
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new Failure(200, 1, name + " is required");
            return v;
        }

        private void parseForm(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** multipart/form-data: text parts into params (Retrofit 1 sends a String part as a JSON string), file parts into files. */
        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    fileNames.put(name.group(1), file.group(1));
                    continue;
                }
                String text = new String(bytes, StandardCharsets.UTF_8);
                if (head.toLowerCase().contains("application/json")) {
                    JsonElement e = JsonParser.parseString(text);
                    text = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
                params.put(name.group(1), text);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
