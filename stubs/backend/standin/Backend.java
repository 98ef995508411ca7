/*
 * Stand-in for the app's REST backend (paths under /api/v1/) and for the other hosts the code names
 * (blog feed, payment capture, map directions, web pages, file storage). It runs on this machine
 * (127.0.0.1, port 8765, the value the app's settings point at), keeps its state in memory and is
 * seeded from the data files in stubs/backend/data/ (each top-level key of each file). Each *Api
 * class registers the endpoints of one part of the app.
 * Start by hand: see README.md.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public static final int PORT = 8765;
    public static final String HOST = "http://127.0.0.1:" + PORT;
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request as the handlers see it. */
    public static class Req {
        public String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public byte[] body;
        public String authorization;
        public State.User user;

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** A form field or, failing that, a member of a JSON body. */
        public String field(String name) {
            if (form.containsKey(name)) return form.get(name);
            try {
                JsonElement e = json().get(name);
                return e == null || e.isJsonNull() ? null : e.getAsString();
            } catch (RuntimeException notJson) {
                return null;
            }
        }

        public int intParam(String name) {
            return Integer.parseInt(params.get(name));
        }

        public State.User requireUser() {
            if (user == null) throw new Reply(401, error("Authentication credentials were not provided."));
            return user;
        }
    }

    /** A reply; thrown to end a request early (errors). */
    public static class Reply extends RuntimeException {
        public final int status;
        public final byte[] body;
        public final String type;

        public Reply(int status, Object json) {
            this(status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public Reply(int status, byte[] body, String type) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        Handler handler;
    }

    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    public static JsonObject success(Object value) {
        JsonObject o = new JsonObject();
        o.add("success", GSON.toJsonTree(value));
        return o;
    }

    public final State state;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    /** Every request served, "METHOD /path", for a person or a test to follow. */
    public final List<String> log = new ArrayList<>();

    public Backend(int port) throws IOException {
        JsonObject seed = new JsonObject();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get("stubs/backend/data"))) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet()
                        .forEach(e -> seed.add(e.getKey(), e.getValue()));
            }
        }
        state = new State(seed);
        StartApi.register(this);
        AccountApi.register(this);
        ProjectsApi.register(this);
        PreCheckApi.register(this);
        PropertyApi.register(this);
        DocumentsApi.register(this);
        NotificationsApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public static Backend start() throws IOException {
        Backend b = new Backend(PORT);
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler; the pattern is a path from the server root, with {name} parts. */
    public void route(String method, String path, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.handler = handler;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(trim(path));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            r.names.add(m.group(1));
            m.appendReplacement(sb, "([^/]+)");
        }
        m.appendTail(sb);
        r.pattern = Pattern.compile(sb.toString());
        routes.add(r);
    }

    /** Registers a handler for a path under /api/v1/. */
    public void api(String method, String path, Handler handler) {
        route(method, "/api/v1/" + path, handler);
    }

    private static String trim(String path) {
        path = path.trim().replaceAll("/+", "/");
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Reply r) {
            reply = r;
        } catch (Exception e) {
            reply = new Reply(400, error(String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = trim(ex.getRequestURI().getRawPath());
        synchronized (log) {
            log.add(r.method + " " + ex.getRequestURI());
        }
        parse(ex.getRequestURI().getRawQuery(), r.query);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            r.body = out.toByteArray();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(r.body, StandardCharsets.UTF_8), r.form);
        }
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (r.authorization != null && r.authorization.startsWith("Token ")) {
            r.user = state.userByToken(r.authorization.substring(6).trim());
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (route.method.equals(r.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    r.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                Object result;
                synchronized (state) {
                    result = route.handler.handle(r);
                }
                return result instanceof Reply ? (Reply) result : new Reply(200, result);
            }
        }
        return new Reply(404, error("Not found: " + r.method + " " + r.path));
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new java.util.Date());
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in on " + HOST + "/api/v1/ (Ctrl-C stops it)");
    }
}
