// Stand-in for the app's cloud server: a plain sign-in service in place of the B2C identity
// endpoints (users, sign-up / password-reset sessions with verification codes, tokens), in memory.
package cloudserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static cloudserver.CloudServer.HttpError;
import static cloudserver.CloudServer.body;
import static cloudserver.CloudServer.failure;
import static cloudserver.CloudServer.isEmpty;
import static cloudserver.CloudServer.jsonObject;
import static cloudserver.CloudServer.method;
import static cloudserver.CloudServer.ok;
import static cloudserver.CloudServer.sendJson;
import static cloudserver.CloudServer.str;

/**
 * No e-mail is sent: each sign-up or password-reset session gets a 6-digit code that a test reads
 * with verificationCode(sessionId).
 * <p>
 * Tokens: grant_type=password (username, password) gives tokens for that user. The app's own
 * sign-in form (UserSigInRequest) sends only client_credentials, which names no user, so those
 * tokens act for the current user: the one set by setCurrentUser, else the last one whose sign-up
 * or password reset completed here. grant_type=refresh_token swaps a refresh token this server
 * issued for new tokens of the same user.
 */
public final class IdentityApi {

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final boolean reset;
        final String email;
        final String code;
        /**
         * The posted sign-up body (register sessions only).
         */
        JsonObject registration;
        boolean verified;
        boolean completed;
        /**
         * The error of a sign-up that could not be completed, sent as data.response.Value.
         */
        JsonObject result;

        Session(boolean reset, String email, String code) {
            this.reset = reset;
            this.email = email;
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /**
     * By lower-case e-mail.
     */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /**
     * Token to lower-case e-mail ("" for a token that acts for no user).
     */
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private String currentUser;

    //------------------------------------------------------------------------------
    //                               Un-authenticated: tenants/...
    //------------------------------------------------------------------------------

    synchronized void handleUnAuth(HttpExchange ex, String[] seg) throws IOException {
        // tenants/{tenant}/users/{email}/exists
        if (seg.length == 5 && seg[0].equals("tenants") && seg[2].equals("users") && seg[4].equals("exists")) {
            method(ex, "GET");
            JsonObject data = new JsonObject();
            data.addProperty("isExists", users.containsKey(key(seg[3])));
            sendJson(ex, 200, ok(data));
            return;
        }
        // tenants/{tenant}/users/register
        if (seg.length == 4 && seg[0].equals("tenants") && !seg[1].equals("users") && seg[2].equals("users") && seg[3].equals("register")) {
            method(ex, "POST");
            sendJson(ex, 200, ok(register(jsonObject(ex))));
            return;
        }
        // tenants/{tenant}/users/{email}/password/reset
        if (seg.length == 6 && seg[0].equals("tenants") && seg[2].equals("users") && seg[4].equals("password") && seg[5].equals("reset")) {
            method(ex, "POST");
            sendJson(ex, 200, ok(forgotPassword(seg[3])));
            return;
        }
        // tenants/users/register/{sessionId}[/verify]
        if (seg.length >= 4 && seg.length <= 5 && seg[0].equals("tenants") && seg[1].equals("users") && seg[2].equals("register")) {
            Session s = session(seg[3], false);
            if (seg.length == 5 && seg[4].equals("verify")) {
                method(ex, "POST");
                verify(s, jsonObject(ex));
                sendJson(ex, 200, ok(null));
                return;
            }
            if (seg.length == 4) {
                method(ex, "GET");
                sendJson(ex, 200, ok(status(s)));
                return;
            }
        }
        // tenants/users/password/reset/{sessionId}[/verify|/password]
        if (seg.length >= 5 && seg.length <= 6 && seg[0].equals("tenants") && seg[1].equals("users") && seg[2].equals("password") && seg[3].equals("reset")) {
            Session s = session(seg[4], true);
            if (seg.length == 6 && seg[5].equals("verify")) {
                method(ex, "POST");
                verify(s, jsonObject(ex));
                sendJson(ex, 200, ok(null));
                return;
            }
            if (seg.length == 6 && seg[5].equals("password")) {
                method(ex, "POST");
                resetPassword(s, jsonObject(ex));
                sendJson(ex, 200, ok(null));
                return;
            }
            if (seg.length == 5) {
                method(ex, "GET");
                sendJson(ex, 200, ok(status(s)));
                return;
            }
        }
        throw new HttpError(404, "NotFound", "No endpoint b2c/unauth/" + String.join("/", seg));
    }

    /**
     * Body of UserSignUpRequest: email, password, fullName, company, jobDescription,
     * preferredLanguage, units, country, ShouldReceiveUpdates.
     */
    private JsonObject register(JsonObject body) {
        String email = str(body, "email");
        String password = str(body, "password");
        if (isEmpty(email) || isEmpty(password)) {
            throw new HttpError(400, "InvalidRequest", "email and password are required");
        }
        if (users.containsKey(key(email))) {
            throw new HttpError(409, "UserAlreadyExists", "A user with e-mail " + email + " already exists");
        }
        Session s = newSession(false, email);
        s.registration = body.deepCopy();
        return sessionData(s);
    }

    private JsonObject forgotPassword(String email) {
        if (!users.containsKey(key(email))) {
            throw new HttpError(404, "UserNotFound", "No user with e-mail " + email);
        }
        return sessionData(newSession(true, email));
    }

    /**
     * Body of UserVerificationRequest: verificationCode. A right code on a sign-up session creates
     * the user at once.
     */
    private void verify(Session s, JsonObject body) {
        String code = str(body, "verificationCode");
        if (isEmpty(code) || !code.trim().equals(s.code)) {
            throw new HttpError(400, "InvalidVerificationCode", "The verification code is wrong");
        }
        s.verified = true;
        if (!s.reset && !s.completed) {
            if (users.containsKey(key(s.email))) {
                s.result = failure(409, "UserAlreadyExists", "A user with e-mail " + s.email + " already exists");
            } else {
                addUser(s.registration);
                currentUser = key(s.email);
            }
            s.completed = true;
        }
    }

    /**
     * Body of ResetPasswordRequest: newPassword.
     */
    private void resetPassword(Session s, JsonObject body) {
        if (!s.verified) {
            throw new HttpError(403, "NotVerified", "The verification code of this session was not confirmed");
        }
        String password = str(body, "newPassword");
        if (isEmpty(password)) {
            throw new HttpError(400, "InvalidRequest", "newPassword is required");
        }
        JsonObject user = users.get(key(s.email));
        if (user == null) {
            throw new HttpError(404, "UserNotFound", "No user with e-mail " + s.email);
        }
        user.addProperty("password", password);
        s.completed = true;
        currentUser = key(s.email);
    }

    /**
     * data of UserSignUpCompletionResponse / ResetPasswordStatusResponse: status and response
     * (with Value only when the session ended in an error).
     */
    private static JsonObject status(Session s) {
        JsonObject data = new JsonObject();
        data.addProperty("status", s.completed ? "completed" : "pending");
        JsonObject response = new JsonObject();
        if (s.result != null) {
            response.add("Value", s.result.deepCopy());
        }
        data.add("response", response);
        return data;
    }

    private Session newSession(boolean reset, String email) {
        Session s = new Session(reset, email, String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
        sessions.put(s.id, s);
        return s;
    }

    private Session session(String id, boolean reset) {
        Session s = sessions.get(id);
        if (s == null || s.reset != reset) {
            throw new HttpError(404, "SessionNotFound", "No " + (reset ? "password reset" : "sign-up") + " session " + id);
        }
        return s;
    }

    private static JsonObject sessionData(Session s) {
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", s.id);
        return data;
    }

    //------------------------------------------------------------------------------
    //                               Token URL
    //------------------------------------------------------------------------------

    synchronized void handleToken(HttpExchange ex) throws IOException {
        method(ex, "POST");
        List<MultipartForm.Part> parts = MultipartForm.parse(ex.getRequestHeaders().getFirst("Content-Type"), body(ex));
        if (parts == null) {
            throw new HttpError(400, oauthError("invalid_request", "A form body is required"));
        }
        Map<String, String> form = new HashMap<>();
        for (MultipartForm.Part p : parts) form.put(p.name, p.text());

        String grant = form.get("grant_type");
        String user;
        if ("password".equals(grant)) {
            JsonObject u = users.get(key(String.valueOf(form.get("username"))));
            if (u == null || !String.valueOf(form.get("password")).equals(str(u, "password"))) {
                throw new HttpError(400, oauthError("invalid_grant", "The user name or password is incorrect"));
            }
            user = key(str(u, "email"));
        } else if ("client_credentials".equals(grant)) {
            user = currentUser == null ? "" : currentUser;
        } else if ("refresh_token".equals(grant)) {
            user = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (user == null) {
                throw new HttpError(400, oauthError("invalid_grant", "The refresh token is not valid"));
            }
        } else {
            throw new HttpError(400, oauthError("unsupported_grant_type", "grant_type " + grant + " is not supported"));
        }

        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "Bearer");
        // expires_in always reports 3600 seconds, but this stub never ages out the tokens it
        // stores: an access token keeps working at users/me until the process ends, unlike a real
        // OAuth token service, which rejects a token once it has expired.
        o.addProperty("expires_in", 3600);
        sendJson(ex, 200, o);
    }

    private static JsonObject oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    //------------------------------------------------------------------------------
    //                               Authenticated: users/me
    //------------------------------------------------------------------------------

    synchronized void handleAuth(HttpExchange ex, String[] seg) throws IOException {
        if (!(seg.length == 2 && seg[0].equals("users") && seg[1].equals("me"))) {
            throw new HttpError(404, "NotFound", "No endpoint b2c/auth/" + String.join("/", seg));
        }
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        String email = token == null ? null : accessTokens.get(token);
        if (email == null) {
            throw new HttpError(401, "InvalidToken", "A bearer token from the sign-in URL is required");
        }
        JsonObject user = users.get(email);
        if (user == null) {
            throw new HttpError(404, "UserNotFound", "The token acts for no user");
        }
        if (ex.getRequestMethod().equalsIgnoreCase("PUT")) {
            updateUser(user, jsonObject(ex));
            sendJson(ex, 200, ok(null));
        } else {
            method(ex, "GET");
            sendJson(ex, 200, ok(userView(user)));
        }
    }

    /**
     * Body of PutUserDetailsRequest: fullName, country, company, jobDescription, preferredLanguage,
     * units, shouldReceiveUpdates.
     */
    private static void updateUser(JsonObject user, JsonObject body) {
        for (String field : new String[]{"fullName", "company", "jobDescription", "preferredLanguage", "units", "shouldReceiveUpdates"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                user.add(field, body.get(field).deepCopy());
            }
        }
        if (body.has("country") && !body.get("country").isJsonNull()) {
            user.add("country", body.get("country").deepCopy());
            user.add("countryCode", body.get("country").deepCopy());
        }
    }

    /**
     * The user in the shape of AccountModel, without the password.
     */
    private static JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    //------------------------------------------------------------------------------
    //                               For tests
    //------------------------------------------------------------------------------

    /**
     * The code of a sign-up or password-reset session, or null.
     */
    public synchronized String verificationCode(String sessionId) {
        Session s = sessions.get(sessionId);
        return s == null ? null : s.code;
    }

    /**
     * The id of the newest session for an e-mail, or null.
     */
    public synchronized String lastSessionId(String email) {
        String id = null;
        for (Session s : sessions.values()) {
            if (s.email.equalsIgnoreCase(email)) id = s.id;
        }
        return id;
    }

    /**
     * Adds a signed-up user directly; returns its id.
     */
    public synchronized String addUser(String email, String password, String fullName) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("fullName", fullName);
        return addUser(body);
    }

    /**
     * Stores a user from a sign-up body, filling what it lacks the way AccountModel defaults it.
     */
    private String addUser(JsonObject registration) {
        JsonObject u = new JsonObject();
        String id = UUID.randomUUID().toString();
        u.addProperty("id", id);
        u.addProperty("email", str(registration, "email"));
        u.addProperty("password", str(registration, "password"));
        u.addProperty("fullName", orDefault(str(registration, "fullName"), ""));
        u.addProperty("company", orDefault(str(registration, "company"), "None"));
        u.addProperty("jobDescription", orDefault(str(registration, "jobDescription"), "UNDEFINED"));
        u.addProperty("preferredLanguage", orDefault(str(registration, "preferredLanguage"), "eng"));
        u.addProperty("units", orDefault(str(registration, "units"), "metric"));
        u.addProperty("country", orDefault(str(registration, "country"), ""));
        u.addProperty("countryCode", orDefault(str(registration, "country"), ""));
        JsonElement updates = registration.get("ShouldReceiveUpdates");
        u.addProperty("shouldReceiveUpdates", updates != null && updates.isJsonPrimitive() && updates.getAsBoolean());
        u.addProperty("role", "client");
        users.put(key(str(registration, "email")), u);
        return id;
    }

    /**
     * The stored user (with its password), or null.
     */
    public synchronized JsonObject user(String email) {
        JsonObject u = users.get(key(email));
        return u == null ? null : u.deepCopy();
    }

    /**
     * The user that client_credentials tokens act for (null: none).
     */
    public synchronized void setCurrentUser(String email) {
        currentUser = email == null ? null : key(email);
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }
}
