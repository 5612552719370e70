package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend at https://api.example/, which cannot be had here. A small HTTP server on a loopback port,
 * holding its state in memory, seeded at start (and at {@link #reset()}) from the JSON files in stubs/server/data. Each part of
 * the API (Accounts, Home, Drugs, Brands, Articles, Contacts) registers its paths through {@link #on}; files under /static/ and the
 * Firestore documents that the Firestore stand-in reads (firestore/&lt;collection&gt;/&lt;document&gt;) are served from the data folder.
 * E-mail is not sent: {@link #send} prints the message to the log and keeps it in {@link #outbox}.
 */
public class StubServer {
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** An answer with a status other than 200. */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One request: its method, path (without the leading "/"), query, form or JSON body and Authorization token. */
    public class Call {
        public String method;
        public String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public JsonObject body = new JsonObject();
        public String token;

        /** A value from the JSON body, the form or the query, in that order; null when absent. */
        public String param(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return form.containsKey(key) ? form.get(key) : query.get(key);
        }

        /** The account whose token came with the request, or null. */
        public JsonObject user() {
            return token == null ? null : account("token", token);
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Path data;
    private final Map<String, Route> routes = new HashMap<>();
    public JsonArray accounts;
    public final List<String> outbox = new ArrayList<>();

    private StubServer(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        reset();
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get(System.getProperty("stub.data", "stubs/server/data")));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("Stand-in server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every change and loads the seed data again. */
    public synchronized void reset() {
        routes.clear();
        outbox.clear();
        accounts = seed("accounts").getAsJsonArray();
        Accounts.register(this);
        Home.register(this);
        Drugs.register(this);
        Brands.register(this);
        Articles.register(this);
        Contacts.register(this);
    }

    /** Serves the path (as the app writes it, e.g. "api/drugs/") with the route. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A fresh copy of data/&lt;name&gt;.json. */
    public JsonElement seed(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name + ".json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first account whose string field key equals value, or null. */
    public JsonObject account(String key, String value) {
        return first(accounts, key, value);
    }

    /** The first item (a JSON object) whose string field key equals value, or null. */
    public static JsonObject first(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonObject a = e.getAsJsonObject();
            if (a.has(key) && !a.get(key).isJsonNull() && a.get(key).getAsString().equals(value)) return a;
        }
        return null;
    }

    /** The stand-in for e-mail: prints the message and keeps it in the outbox. */
    public void send(String to, String text) {
        String mail = to + ": " + text;
        outbox.add(mail);
        System.out.println("[mail] " + mail);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            Path file = data.resolve(path).normalize();
            if (path.startsWith("static/") && file.startsWith(data.resolve("static")) && Files.isRegularFile(file)) {
                out = Files.readAllBytes(file);
                type = Files.probeContentType(file);
            } else if (path.startsWith("firestore/")) {
                JsonElement doc = seed("firestore").getAsJsonObject().get(path.substring("firestore/".length()));
                if (doc == null) status = 404;
                // A document names this server's own files as "{server}/...".
                out = (doc == null ? "{}" : doc.toString().replace("{server}/", url())).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (this) {
                    Route route = routes.get(path);
                    if (route == null) {
                        answer = new Reply(404, error("no such path: " + path));
                    } else {
                        answer = route.answer(call(ex, path));
                    }
                }
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    answer = ((Reply) answer).body;
                }
                out = (answer instanceof JsonElement ? answer.toString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Call call(HttpExchange ex, String path) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod();
        call.path = path;
        decode(ex.getRequestURI().getRawQuery(), call.query);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Token ")) call.token = auth.substring(6).trim();
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.contains("json") && !text.isEmpty()) call.body = JsonParser.parseString(text).getAsJsonObject();
        else decode(text, call.form);
        return call;
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** {"error": true, "msg": message}. */
    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("msg", message);
        return o;
    }

    /** The items (JSON objects) in the given order, as a new array. */
    public static JsonArray sorted(JsonArray items, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** 401 for a request without the token of an account. */
    public static Reply denied() {
        return new Reply(401, error("Invalid token."));
    }

    /** A JSON object of the given key/value pairs, e.g. obj("err", false, "msg", "done"). */
    public static JsonObject obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return GSON.toJsonTree(m).getAsJsonObject();
    }
}
