// Stand-in for the app's HTTP server (not available here): a small working server that keeps its
// state in memory, seeded from seed.json beside it, and computes each answer from the request and
// that state. Start it on its own with: mvn -q exec:java -Dexec.mainClass=stubserver.StubServer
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** One request: its path, its query and form fields, and the address it was sent to. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String host;

        Request(String path, Map<String, String> params, String host) {
            this.path = path;
            this.params = params;
            this.host = host;
        }

        public String get(String name) {
            String value = params.get(name);
            if (value == null) throw new Fail(400, "缺少参数 " + name);
            return value;
        }

        public String get(String name, String fallback) {
            return params.containsKey(name) ? params.get(name) : fallback;
        }
    }

    /** Ends a request with a non-success code and the message the app shows. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A list answer (CommonListResult): the rows go to data, npi (next page, -1 for none) and countNum beside it. */
    public static class ListAnswer {
        final JsonArray data;
        final int npi;
        final int countNum;

        public ListAnswer(JsonArray data, int npi, int countNum) {
            this.data = data;
            this.npi = npi;
            this.countNum = countNum;
        }
    }

    public interface Route {
        Object answer(Request request);
    }

    public final JsonObject state;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    /** Whether payments succeed; unpaid unless a test's own call sets it. */
    public volatile boolean paid;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            state = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UserRoutes.register(this);
        PagesRoutes.register(this);
        RoomRoutes.register(this);
        ProfileRoutes.register(this);
        EnvelopeRoutes.register(this);
        TabsRoutes.register(this);
        SplashRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** How many requests reached a path. */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public JsonObject user(String uid) {
        JsonElement user = state.getAsJsonObject("users").get(uid);
        if (user == null) throw new Fail(404, "用户不存在");
        return user.getAsJsonObject();
    }

    public JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        hits.merge(path, 1, Integer::sum);
        JsonObject body = new JsonObject();
        Route route = routes.get(path);
        try {
            if (route == null) throw new Fail(404, "没有这个接口 " + path);
            Object data;
            synchronized (this) {
                data = route.answer(new Request(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host")));
            }
            body.addProperty("code", 200);
            body.addProperty("msg", "success");
            if (data instanceof ListAnswer) {
                body.add("data", ((ListAnswer) data).data);
                body.addProperty("npi", ((ListAnswer) data).npi);
                body.addProperty("countNum", ((ListAnswer) data).countNum);
            } else {
                body.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            }
        } catch (Fail fail) {
            body.addProperty("code", fail.code);
            body.addProperty("msg", fail.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("stub server on " + new StubServer().start(port).url());
    }
}
