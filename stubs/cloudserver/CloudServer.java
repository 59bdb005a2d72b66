// Stand-in for the app's cloud server (the real hosts cannot be reached): a small HTTP server on
// 127.0.0.1 that keeps everything posted to it in memory and answers from it.
package cloudserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One server for every base URL the app uses. Point each base URL at a prefix below (all end with
 * '/' except the token URL):
 * <pre>
 *   client API base (CipherUtils.getServerUrl)      -> baseUrl()              paths api/Clients/..., api/Data/...
 *   B2C unauth  https://func-int.../api/            -> baseUrl() + "b2c/unauth/"   tenants/...
 *   B2C auth    https://api-prod.../func/           -> baseUrl() + "b2c/auth/"     users/me
 *   B2C sign-in token URL (NetworkUtils.getSignInUrl) -> baseUrl() + "b2c/token"  (query ignored)
 *   ticket host https://meteor.../                  -> baseUrl() + "ticket/"       api/web
 *   firmware host (CipherUtils.getHostThree)        -> baseUrl() + "fota/"         garraro_fota_version_2.txt, files
 * </pre>
 * Answers: {"success":true,"status":{"result":"success","code":200},"errors":[],"data":...}.
 * Errors: a non-2xx status with {"success":false,"status":{"result":"error","code":N},
 * "errors":[{"code":"...","description":"..."}],"error":{"code":N,"body":"..."}}; the token URL
 * answers errors the OAuth way ({"error":"invalid_grant","error_description":"..."}, status 400).
 */
public final class CloudServer {

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService pool;
    private final ClientApi api = new ClientApi();
    private final IdentityApi identity = new IdentityApi();
    private final TicketApi tickets = new TicketApi();
    private final FirmwareHost firmware = new FirmwareHost();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private CloudServer(HttpServer http) {
        this.http = http;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloudserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts on a free port of 127.0.0.1.
     */
    public static CloudServer start() throws IOException {
        return start(0);
    }

    public static CloudServer start(int port) throws IOException {
        return new CloudServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
    }

    //------------------------------------------------------------------------------
    //                               Addresses
    //------------------------------------------------------------------------------

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:PORT/"
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    //------------------------------------------------------------------------------
    //                               For tests
    //------------------------------------------------------------------------------

    public ClientApi api() {
        return api;
    }

    public IdentityApi identity() {
        return identity;
    }

    public TicketApi tickets() {
        return tickets;
    }

    public FirmwareHost firmware() {
        return firmware;
    }

    /**
     * Every request seen so far, as "METHOD /path".
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public String addMessage(String clientId, String subject, String body) {
        return api.addMessage(clientId, subject, body);
    }

    public String verificationCode(String sessionId) {
        return identity.verificationCode(sessionId);
    }

    public void putFirmware(String type, String filename, String version, byte[] bytes) {
        firmware.putFirmware(type, filename, version, bytes);
    }

    public void putFirmware(String type, String variant, String filename, String version, byte[] bytes) {
        firmware.putFirmware(type, variant, filename, version, bytes);
    }

    public List<TicketApi.Report> reports() {
        return tickets.reports();
    }

    //------------------------------------------------------------------------------
    //                               Routing
    //------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + path);
            String[] seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            if (seg.length > 0 && seg[0].equals("api")) {
                api.handle(ex, seg);
            } else if (seg.length > 1 && seg[0].equals("b2c") && seg[1].equals("unauth")) {
                identity.handleUnAuth(ex, tail(seg, 2));
            } else if (seg.length > 1 && seg[0].equals("b2c") && seg[1].equals("auth")) {
                identity.handleAuth(ex, tail(seg, 2));
            } else if (seg.length > 1 && seg[0].equals("b2c") && seg[1].equals("token")) {
                identity.handleToken(ex);
            } else if (seg.length > 0 && seg[0].equals("ticket")) {
                tickets.handle(ex, tail(seg, 1));
            } else if (seg.length > 0 && seg[0].equals("fota")) {
                firmware.handle(ex, tail(seg, 1));
            } else {
                throw new HttpError(404, "NotFound", "No endpoint " + path);
            }
        } catch (HttpError e) {
            sendJson(ex, e.status, e.body != null ? e.body : failure(e.status, e.code, e.getMessage()));
        } catch (JsonParseException e) {
            sendJson(ex, 400, failure(400, "InvalidJson", String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, failure(500, "ServerError", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static String[] tail(String[] seg, int from) {
        return Arrays.copyOfRange(seg, from, seg.length);
    }

    //------------------------------------------------------------------------------
    //                               Helpers
    //------------------------------------------------------------------------------

    /**
     * Thrown by a handler to answer with an error status and the error JSON.
     */
    static final class HttpError extends RuntimeException {
        final int status;
        final String code;
        final JsonObject body;

        HttpError(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
            this.body = null;
        }

        HttpError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.code = null;
            this.body = body;
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        JsonObject status = new JsonObject();
        status.addProperty("result", "success");
        status.addProperty("code", 200);
        o.add("status", status);
        o.add("errors", new JsonArray());
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject failure(int code, String errorCode, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        JsonObject status = new JsonObject();
        status.addProperty("result", "error");
        status.addProperty("code", code);
        o.add("status", status);
        JsonArray errors = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("code", errorCode);
        e.addProperty("description", description);
        errors.add(e);
        o.add("errors", errors);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("body", description);
        o.add("error", error);
        return o;
    }

    static void method(HttpExchange ex, String expected) {
        if (!ex.getRequestMethod().equalsIgnoreCase(expected)) {
            throw new HttpError(405, "MethodNotAllowed", ex.getRequestMethod() + " not allowed here, use " + expected);
        }
    }

    static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static JsonElement json(HttpExchange ex) throws IOException {
        String text = new String(body(ex), StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) {
            throw new HttpError(400, "EmptyBody", "A JSON body is required");
        }
        return JsonParser.parseString(text);
    }

    static JsonObject jsonObject(HttpExchange ex) throws IOException {
        JsonElement e = json(ex);
        if (!e.isJsonObject()) {
            throw new HttpError(400, "InvalidJson", "A JSON object is required");
        }
        return e.getAsJsonObject();
    }

    static JsonArray jsonArray(HttpExchange ex) throws IOException {
        JsonElement e = json(ex);
        if (!e.isJsonArray()) {
            throw new HttpError(400, "InvalidJson", "A JSON array is required");
        }
        return e.getAsJsonArray();
    }

    /**
     * The value of a string (or number/boolean) member, or null when absent or null.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        // one request per connection: a client never reuses a connection the server has dropped
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }
}
