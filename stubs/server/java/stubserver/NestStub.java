/*
 * Stand-in, not part of the app: Nest's OAuth login, token exchange and thermostat data, as the
 * app's Nest screens use them. Part of the replacement server, see StubServer.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import stubserver.Http.Call;
import stubserver.Http.Html;
import stubserver.Http.HttpError;

/**
 * Answers below the Nest prefix:
 * GET login/oauth2?client_id=..&state=.. (a page whose link goes to the client's redirect URI with
 * a new code and the state), POST oauth2/access_token?code=..&client_id=..&client_secret=..&grant_type=authorization_code,
 * and with "Authorization: Bearer &lt;token&gt;": GET structures, PUT structures/{id} (the "away"
 * state), GET devices/thermostats and PUT devices/thermostats/{id}. Errors answer
 * {"error": "..."}. Clients and the account's data come from the seed's "nest" object; every
 * token gets its own copy of the account's structures and thermostats. Callers synchronise: one
 * call at a time.
 */
final class NestStub {

    private static final long TOKEN_LIFETIME_SECONDS = 315360000L;
    private static final List<String> HVAC_MODES = Arrays.asList("heat", "cool", "heat-cool", "off");
    private static final List<String> AWAY_STATES = Arrays.asList("home", "away");

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    /** Unused authorisation codes: code to client id. */
    private final Map<String, String> codes = new HashMap<>();
    /** Access token to that token's account: {"structures": {...}, "thermostats": {...}}. */
    private final Map<String, JsonObject> accounts = new HashMap<>();

    /** @param seed the seed's "nest" object */
    NestStub(JsonObject seed) {
        this.seed = seed;
    }

    Object handle(Call call) {
        switch (call.method + " /" + String.join("/", call.path)) {
            case "GET /login/oauth2":
                return loginPage(call.query.get("client_id"), call.query.get("state"));
            case "POST /oauth2/access_token":
                return accessToken(call);
            case "GET /structures":
                return account(call).get("structures");
            case "GET /devices/thermostats":
                return account(call).get("thermostats");
            default:
                break;
        }
        if (call.method.equals("PUT") && call.path.size() == 2 && call.path.get(0).equals("structures")) {
            return updateStructure(account(call), call.path.get(1), call.json());
        }
        if (call.method.equals("PUT") && call.path.size() == 3 && call.path.get(0).equals("devices") && call.path.get(1).equals("thermostats")) {
            return updateThermostat(account(call), call.path.get(2), call.json());
        }
        throw new HttpError(404, "not found");
    }

    private JsonObject client(String clientId) {
        for (JsonElement client : seed.getAsJsonArray("clients")) {
            if (client.getAsJsonObject().get("client_id").getAsString().equals(clientId)) {
                return client.getAsJsonObject();
            }
        }
        return null;
    }

    private Html loginPage(String clientId, String state) {
        JsonObject client = client(clientId);
        if (client == null) {
            return new Html(400, "<!DOCTYPE html>\n<html><body><h1>Unknown client</h1></body></html>\n");
        }
        String code = randomCode();
        codes.put(code, clientId);
        String redirect = client.get("redirect_uri").getAsString() + "?code=" + code + "&state=" + Http.encode(state == null ? "" : state);
        return new Html(200, "<!DOCTYPE html>\n<html><head><title>Works with Nest</title></head><body>\n"
                + "<h1>Allow access to your Nest account?</h1>\n"
                + "<p><a id=\"accept\" href=\"" + Http.escapeHtml(redirect) + "\">Accept</a></p>\n"
                + "</body></html>\n");
    }

    /** The parameters come in the query (as the app sends them) or a form body. */
    private JsonObject accessToken(Call call) {
        Map<String, String> params = Http.parseForm(call.bodyText());
        params.putAll(call.query);
        if (!"authorization_code".equals(params.get("grant_type"))) {
            throw new HttpError(400, "unsupported_grant_type");
        }
        String clientId = params.get("client_id");
        JsonObject client = client(clientId);
        if (client == null || !client.get("client_secret").getAsString().equals(params.get("client_secret"))) {
            throw new HttpError(400, "invalid_client");
        }
        String code = params.get("code");
        if (code == null || !clientId.equals(codes.get(code))) {
            throw new HttpError(400, "invalid_grant");
        }
        codes.remove(code);
        String token = "c." + randomCode() + randomCode();
        JsonObject account = new JsonObject();
        account.add("structures", seed.getAsJsonObject("structures").deepCopy());
        account.add("thermostats", seed.getAsJsonObject("thermostats").deepCopy());
        accounts.put(token, account);
        JsonObject response = new JsonObject();
        response.addProperty("access_token", token);
        response.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        return response;
    }

    private JsonObject account(Call call) {
        // Tokens are never dropped from accounts, so a token keeps working however long ago it was
        // issued, whatever expires_in says.
        JsonObject account = accounts.get(call.bearerToken());
        if (account == null) {
            throw new HttpError(401, "unauthorized");
        }
        return account;
    }

    /** Sets the structure's "away" state, "home" or "away"; the only key written here. */
    private JsonObject updateStructure(JsonObject account, String id, JsonObject changes) {
        JsonObject structure = account.getAsJsonObject("structures").getAsJsonObject(id);
        if (structure == null) {
            throw new HttpError(404, "not found");
        }
        for (String key : changes.keySet()) {
            if (!key.equals("away")) {
                throw new HttpError(400, "Invalid content sent: " + key + " is not writable");
            }
        }
        JsonElement away = changes.get("away");
        if (away == null || !away.isJsonPrimitive() || !AWAY_STATES.contains(away.getAsString())) {
            throw new HttpError(400, "Invalid away state");
        }
        structure.add("away", away);
        return structure;
    }

    /**
     * Sets hvac_mode and target temperatures. An F target is a whole number and sets its C twin
     * (rounded to .5), a C target is rounded to .5 and sets its F twin.
     */
    private JsonObject updateThermostat(JsonObject account, String id, JsonObject changes) {
        JsonObject thermostat = account.getAsJsonObject("thermostats").getAsJsonObject(id);
        if (thermostat == null) {
            throw new HttpError(404, "not found");
        }
        JsonObject updated = thermostat.deepCopy();
        for (Entry<String, JsonElement> change : changes.entrySet()) {
            String key = change.getKey();
            JsonElement value = change.getValue();
            if (key.equals("hvac_mode")) {
                if (!value.isJsonPrimitive() || !HVAC_MODES.contains(value.getAsString())) {
                    throw new HttpError(400, "Invalid hvac_mode");
                }
                updated.add(key, value);
            } else if (key.matches("target_temperature(_low|_high)?_[fc]")) {
                if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
                    throw new HttpError(400, "Invalid value for " + key);
                }
                String base = key.substring(0, key.length() - 1);
                if (key.endsWith("f")) {
                    long f = Math.round(value.getAsDouble());
                    updated.addProperty(base + "f", f);
                    updated.addProperty(base + "c", halfStep((f - 32) * 5 / 9.0));
                } else {
                    double c = halfStep(value.getAsDouble());
                    updated.addProperty(base + "c", c);
                    updated.addProperty(base + "f", Math.round(c * 9 / 5 + 32));
                }
            } else {
                throw new HttpError(400, "Invalid content sent: " + key + " is not writable");
            }
        }
        for (Entry<String, JsonElement> entry : updated.entrySet()) {
            thermostat.add(entry.getKey(), entry.getValue());
        }
        return thermostat;
    }

    private static double halfStep(double value) {
        return Math.round(value * 2) / 2.0;
    }

    private String randomCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        return code.toString();
    }
}
