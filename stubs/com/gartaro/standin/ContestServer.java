package com.gartaro.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the contest server (not rebuilt): a small HTTP server on 127.0.0.1 that lets the
 * app's code run. It answers with the envelope the app's observers unwrap ({code, msg, data},
 * plus total for lists), keeps in memory what the app posts and answers later reads from it.
 * The device-activation (licence) endpoint always refuses.
 * <p>
 * Routes: route(method or "*", path regex, handler); a handler returns the data of a success
 * reply or throws Refusal(code, msg). start() attaches the WebSocket hubs (ContestHubs) on the
 * same port.
 * Start: ContestServer.start(0) (a free port), then point the app at url() with
 * ApiUrls.setServer(url) or -Dredgame.server=url; main() does the same from the command line.
 */
public class ContestServer {

    public static final String OK = "200";

    /** What a handler gets: the verb, the path's regex groups, the query and the JSON body. */
    public static class Request {
        public String method;
        public Matcher path;
        public String query;
        public JsonElement body;
        /** The body as sent, for bodies that are not JSON (multipart). */
        public String text;

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A server error reply: the app's onFail(code, msg). */
    public static class Refusal extends RuntimeException {
        public final String code;

        public Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Route {
        String method;
        Pattern path;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    private final HttpServer http;
    private WebSocketServer hub;
    private ServerSocket gate;
    /** In-memory state the handlers keep between requests. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    public ContestServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/v3/", this::servePlain);
        // Update check: reports the newest version any device has sent, so no device is told of
        // a version that nobody has.
        route("*", "/devlibks/updateapp/checking/.*", r -> {
            String version = r.json().has("version") ? r.json().get("version").getAsString() : "";
            String newest = (String) state.merge("newestVersion", version,
                    (a, b) -> compareVersions((String) a, (String) b) >= 0 ? a : b);
            JsonObject info = new JsonObject();
            info.addProperty("ver", newest);
            info.addProperty("con_zh", "");
            info.addProperty("uri", "");
            return info;
        });
        // Device activation (licence): always refused.
        route("*", "/devlibks/activation/.*", r -> {
            throw new Refusal("403", "激活码无效");
        });
        ControllerRoutes.install(this);
        ScriptRoutes.install(this);
        GamesRoutes.install(this);
        AuditionRoutes.install(this);
    }

    /** Orders dotted versions part by part, numbers as numbers: 1.10 comes after 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && q.matches("\\d+") ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) return c;
        }
        return 0;
    }

    public static ContestServer start(int port) throws IOException {
        ContestServer server = new ContestServer(0);
        server.http.start();
        server.gate = ContestHubs.attach(server, port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        ContestServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    public ContestServer route(String method, String pathRegex, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.path = Pattern.compile(pathRegex);
        route.handler = handler;
        routes.add(route);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + (gate != null ? gate.getLocalPort() : http.getAddress().getPort());
    }

    /** Starts a WebSocket hub, made by the factory for the given address, on a free port. */
    public WebSocketServer attachHub(Function<InetSocketAddress, WebSocketServer> factory) throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        hub = factory.apply(new InetSocketAddress("127.0.0.1", port));
        hub.start();
        return hub;
    }

    public String hubUrl() {
        return hub == null ? null : "ws://127.0.0.1:" + hub.getAddress().getPort();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        if (hub != null) hub.stop();
    }

    /**
     * The map service's IP-city and weather lookups (/v3/ip, /v3/weather/weatherInfo) that the
     * header makes: answered plainly, without the envelope, with the fields last POSTed to the same
     * path plus status "1" and infocode "10000"; before any POST, with status "0" (no data).
     */
    private void servePlain(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST")) {
            state.put(path, JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)));
        }
        JsonElement posted = (JsonElement) state.get(path);
        JsonObject reply = posted != null ? posted.getAsJsonObject().deepCopy() : new JsonObject();
        reply.addProperty("status", posted != null ? "1" : "0");
        reply.addProperty("infocode", posted != null ? "10000" : "20000");
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            Route route = null;
            Request request = new Request();
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if ((r.method.equals("*") || r.method.equals(exchange.getRequestMethod())) && m.matches()) {
                    route = r;
                    request.path = m;
                    break;
                }
            }
            if (route == null) {
                status = 404;
                throw new Refusal("404", "no route for " + path);
            }
            request.method = exchange.getRequestMethod();
            request.query = exchange.getRequestURI().getQuery();
            try {
                request.text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                request.body = JsonParser.parseString(new String(request.text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } catch (RuntimeException notJson) {
                request.body = null;
            }
            Object data = route.handler.handle(request);
            reply.addProperty("code", OK);
            reply.addProperty("msg", "ok");
            JsonElement json = gson.toJsonTree(data);
            reply.add("data", json);
            if (json.isJsonArray()) reply.addProperty("total", json.getAsJsonArray().size());
        } catch (Refusal e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            status = 500;
            reply.addProperty("code", "500");
            reply.addProperty("msg", String.valueOf(e));
        }
        System.out.println("stand-in " + exchange.getRequestMethod() + " " + path + " -> " + reply);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
