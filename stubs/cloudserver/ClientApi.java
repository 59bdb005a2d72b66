// Stand-in for the app's cloud server: the client API (api/Clients, api/Controllers, api/Data,
// api/PushTokens), kept in memory.
package cloudserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static cloudserver.CloudServer.HttpError;
import static cloudserver.CloudServer.isEmpty;
import static cloudserver.CloudServer.jsonArray;
import static cloudserver.CloudServer.jsonObject;
import static cloudserver.CloudServer.method;
import static cloudserver.CloudServer.ok;
import static cloudserver.CloudServer.query;
import static cloudserver.CloudServer.sendJson;
import static cloudserver.CloudServer.str;

/**
 * Records are kept as the JSON the app posted (field names as Gson writes the request classes),
 * plus the id the server assigned.
 */
public final class ClientApi {

    /**
     * Answer of the GetLast* queries when nothing was stored yet (the app parses it with
     * "yyyy-MM-dd'T'HH:mm:ss", so it must be a date; this one is before any log entry).
     */
    static final String NO_DATE = "0001-01-01T00:00:00";

    private final Map<String, JsonObject> clients = new LinkedHashMap<>();
    private final Map<String, JsonObject> controllers = new LinkedHashMap<>();
    private final List<JsonObject> flushes = new ArrayList<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    private final List<JsonObject> audits = new ArrayList<>();
    private final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();

    synchronized void handle(HttpExchange ex, String[] seg) throws IOException {
        String path = String.join("/", seg);
        switch (path) {
            case "api/Clients/StoreClient":
                method(ex, "POST");
                sendJson(ex, 200, ok(storeClient(jsonObject(ex))));
                return;
            case "api/Controllers/StoreController":
                method(ex, "POST");
                sendJson(ex, 200, ok(storeController(jsonObject(ex))));
                return;
            case "api/Clients/StoreClientControllers":
                method(ex, "POST");
                sendJson(ex, 200, ok(storeClientControllers(jsonObject(ex))));
                return;
            case "api/Data/AddFlushes":
                method(ex, "POST");
                sendJson(ex, 200, ok(addLogs(flushes, jsonArray(ex))));
                return;
            case "api/Data/AddAlerts":
                method(ex, "POST");
                sendJson(ex, 200, ok(addLogs(alerts, jsonArray(ex))));
                return;
            case "api/Data/AddParametersAudit":
                method(ex, "POST");
                sendJson(ex, 200, ok(addLogs(audits, jsonArray(ex))));
                return;
            case "api/Data/GetLastFlush":
                method(ex, "GET");
                sendJson(ex, 200, ok(new JsonPrimitive(lastDate(flushes, query(ex)))));
                return;
            case "api/Data/GetLastAlert":
                method(ex, "GET");
                sendJson(ex, 200, ok(new JsonPrimitive(lastDate(alerts, query(ex)))));
                return;
            case "api/Data/GetLastParameterAudit":
                method(ex, "GET");
                sendJson(ex, 200, ok(new JsonPrimitive(lastDate(audits, query(ex)))));
                return;
            case "api/PushTokens/StorePushToken":
                method(ex, "POST");
                sendJson(ex, 200, ok(storePushToken(jsonObject(ex))));
                return;
            case "api/PushTokens/DeletePushToken":
                method(ex, "DELETE");
                sendJson(ex, 200, ok(deletePushToken(jsonObject(ex))));
                return;
            case "api/Clients/Messages/MarkRead":
                method(ex, "POST");
                sendJson(ex, 200, ok(markRead(jsonObject(ex))));
                return;
        }
        // api/Clients/Messages/{clientId}/{unreadOnly}
        if (seg.length == 5 && seg[1].equals("Clients") && seg[2].equals("Messages")) {
            method(ex, "GET");
            sendJson(ex, 200, ok(messagesOf(seg[3], Boolean.parseBoolean(seg[4]))));
            return;
        }
        throw new HttpError(404, "NotFound", "No endpoint /" + path);
    }

    //------------------------------------------------------------------------------
    //                               Clients and controllers
    //------------------------------------------------------------------------------

    /**
     * Updates the client with the posted id, else the one with the posted e-mail, else adds a new
     * client under a new id.
     */
    private JsonObject storeClient(JsonObject body) {
        String id = str(body, "id");
        JsonObject client = id == null ? null : clients.get(id);
        String email = str(body, "email");
        if (client == null && !isEmpty(email)) {
            for (JsonObject c : clients.values()) {
                if (email.equalsIgnoreCase(str(c, "email"))) {
                    client = c;
                    break;
                }
            }
        }
        String storedId = client != null ? str(client, "id") : UUID.randomUUID().toString();
        JsonObject stored = body.deepCopy();
        stored.addProperty("id", storedId);
        if (!stored.has("controllers") || !stored.get("controllers").isJsonArray()) {
            stored.add("controllers", new JsonArray());
        }
        clients.put(storedId, stored);
        return clientView(stored);
    }

    /**
     * Replaces the controller list of a stored client.
     */
    private JsonObject storeClientControllers(JsonObject body) {
        String id = str(body, "id");
        JsonObject client = id == null ? null : clients.get(id);
        if (client == null) {
            throw new HttpError(404, "ClientNotFound", "No client with id " + id);
        }
        JsonElement list = body.get("controllers");
        client.add("controllers", list != null && list.isJsonArray() ? list.deepCopy() : new JsonArray());
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("controllers", client.get("controllers").deepCopy());
        return data;
    }

    /**
     * Updates the controller with the posted id, else the one with the posted deviceId, else adds a
     * new controller under a new id.
     */
    private JsonObject storeController(JsonObject body) {
        String id = str(body, "id");
        JsonObject controller = id == null ? null : controllers.get(id);
        String deviceId = str(body, "deviceId");
        if (controller == null && !isEmpty(deviceId)) {
            for (JsonObject c : controllers.values()) {
                if (deviceId.equals(str(c, "deviceId"))) {
                    controller = c;
                    break;
                }
            }
        }
        String storedId = controller != null ? str(controller, "id") : UUID.randomUUID().toString();
        JsonObject stored = body.deepCopy();
        stored.addProperty("id", storedId);
        controllers.put(storedId, stored);
        return controllerView(stored);
    }

    /**
     * The client in the shape of ClientObj: its controllers as ControllerObj records (those it
     * lists by controllerId and those posted with its clientId).
     */
    private JsonObject clientView(JsonObject client) {
        JsonObject view = client.deepCopy();
        String id = str(client, "id");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : client.getAsJsonArray("controllers")) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), "controllerId") != null) {
                ids.add(str(e.getAsJsonObject(), "controllerId"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : controllers.values()) {
            if (ids.contains(str(c, "id")) || (id != null && id.equals(str(c, "clientId")))) {
                list.add(controllerView(c));
            }
        }
        view.add("controllers", list);
        return view;
    }

    /**
     * The controller in the shape of ControllerObj, whose status is a number: a posted status that
     * is not a number (StoreControllerRequest sends a state name) is left out.
     */
    private static JsonObject controllerView(JsonObject controller) {
        JsonObject view = controller.deepCopy();
        JsonElement status = view.get("status");
        if (status != null && !(status.isJsonPrimitive() && status.getAsJsonPrimitive().isNumber())) {
            view.remove("status");
        }
        return view;
    }

    //------------------------------------------------------------------------------
    //                               Logs
    //------------------------------------------------------------------------------

    /**
     * Keeps every posted entry; answers how many were added.
     */
    private static JsonElement addLogs(List<JsonObject> store, JsonArray entries) {
        for (JsonElement e : entries) {
            if (!e.isJsonObject()) {
                throw new HttpError(400, "InvalidJson", "Every entry must be a JSON object");
            }
        }
        for (JsonElement e : entries) {
            store.add(e.getAsJsonObject().deepCopy());
        }
        return new JsonPrimitive(String.valueOf(entries.size()));
    }

    /**
     * The latest "date" of the stored entries matching ControllerId / ClientId (a missing query
     * value matches all), or NO_DATE.
     */
    private static String lastDate(List<JsonObject> store, Map<String, String> query) {
        String controllerId = query.get("ControllerId");
        String clientId = query.get("ClientId");
        String last = null;
        for (JsonObject entry : store) {
            if (controllerId != null && !controllerId.equals(str(entry, "controllerId"))) continue;
            if (clientId != null && !clientId.equals(str(entry, "clientId"))) continue;
            String date = str(entry, "date");
            // all dates come in the app's one format, "yyyy-MM-dd'T'HH:mm:ss'Z'", so text order is time order
            if (date != null && date.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d.*")
                    && (last == null || date.compareTo(last) > 0)) {
                last = date;
            }
        }
        return last != null ? last : NO_DATE;
    }

    //------------------------------------------------------------------------------
    //                               Push tokens
    //------------------------------------------------------------------------------

    /**
     * Body of SyncFCMTokenRequest: pushTokenId, platform, email, id. Answers a PushTokenObj.
     */
    private JsonObject storePushToken(JsonObject body) {
        String token = str(body, "pushTokenId");
        if (isEmpty(token)) {
            throw new HttpError(400, "InvalidRequest", "pushTokenId is required");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("id", str(body, "id"));
        stored.addProperty("pushToken", token);
        stored.addProperty("email", str(body, "email"));
        stored.addProperty("platform", str(body, "platform"));
        pushTokens.put(token, stored);
        return stored.deepCopy();
    }

    /**
     * Body of DeleteFCMTokenRequest: pushToken, platform, email, id.
     */
    private JsonElement deletePushToken(JsonObject body) {
        String token = str(body, "pushToken");
        if (token == null || pushTokens.remove(token) == null) {
            throw new HttpError(404, "TokenNotFound", "No push token " + token);
        }
        return JsonNull.INSTANCE;
    }

    //------------------------------------------------------------------------------
    //                               Messages
    //------------------------------------------------------------------------------

    private JsonArray messagesOf(String clientId, boolean unreadOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages.values()) {
            if (clientId.equals(str(m, "clientId")) && !(unreadOnly && m.get("isRead").getAsBoolean())) {
                list.add(m.deepCopy());
            }
        }
        return list;
    }

    /**
     * Body of StoreReadMessageRequest: messageId, clientId. Answers the client (ClientObj) when it
     * is stored.
     */
    private JsonElement markRead(JsonObject body) {
        String messageId = str(body, "messageId");
        String clientId = str(body, "clientId");
        JsonObject message = messageId == null ? null : messages.get(messageId);
        if (message == null || (clientId != null && !clientId.equals(str(message, "clientId")))) {
            throw new HttpError(404, "MessageNotFound", "No message " + messageId + " for client " + clientId);
        }
        message.addProperty("isRead", true);
        JsonObject client = clients.get(str(message, "clientId"));
        return client != null ? clientView(client) : JsonNull.INSTANCE;
    }

    //------------------------------------------------------------------------------
    //                               For tests
    //------------------------------------------------------------------------------

    /**
     * Adds an unread message for a client, dated now; returns its messageId.
     */
    public synchronized String addMessage(String clientId, String subject, String body) {
        String id = UUID.randomUUID().toString();
        JsonObject m = new JsonObject();
        // the app reads dates with "yyyy-MM-dd'T'HH:mm:ss'Z'" in the default time zone
        m.addProperty("creationDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).format(new Date()));
        m.addProperty("subject", subject);
        m.addProperty("sysMessage", body);
        m.addProperty("isRead", false);
        m.addProperty("messageId", id);
        m.addProperty("clientId", clientId);
        messages.put(id, m);
        return id;
    }

    public synchronized List<JsonObject> messages(String clientId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : messagesOf(clientId, false)) list.add(e.getAsJsonObject());
        return list;
    }

    public synchronized JsonObject client(String id) {
        JsonObject c = clients.get(id);
        return c == null ? null : c.deepCopy();
    }

    public synchronized JsonObject controller(String id) {
        JsonObject c = controllers.get(id);
        return c == null ? null : c.deepCopy();
    }

    public synchronized List<JsonObject> flushes() {
        return copies(flushes);
    }

    public synchronized List<JsonObject> alerts() {
        return copies(alerts);
    }

    public synchronized List<JsonObject> parameterAudits() {
        return copies(audits);
    }

    public synchronized List<JsonObject> pushTokens() {
        return copies(pushTokens.values());
    }

    private static List<JsonObject> copies(Iterable<JsonObject> source) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : source) list.add(o.deepCopy());
        return list;
    }
}
