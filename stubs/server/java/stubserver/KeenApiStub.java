/*
 * Stand-in, not part of the app: the app's cloud REST API (every KeenApi path a job calls), written
 * from the app's callers (KeenApi, its datatypes and the screens that read them). State is held in
 * memory and starts from stubs/server/seed.json. Part of the replacement server, see StubServer.
 */
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import stubserver.Http.Call;
import stubserver.Http.Html;
import stubserver.Http.HttpError;
import stubserver.Model.Bridge;
import stubserver.Model.Connection;
import stubserver.Model.Device;
import stubserver.Model.Filter;
import stubserver.Model.Home;
import stubserver.Model.Room;
import stubserver.Model.User;

/**
 * Answers the KeenApi paths below the API prefix. Successful calls answer 200 with the JSON the
 * app's datatypes read, or with an empty body where the app expects Callback&lt;Void&gt;; failures
 * answer 4xx with {"message": "..."}, the text the app's KeenErrorHandler shows, and 401 for a
 * missing or unknown bearer token. Callers synchronise: one call at a time.
 */
final class KeenApiStub {

    private static final String ECOBEE = "ecobee";
    private static final List<String> DAYS = Arrays.asList("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday");
    private static final float NEW_ROOM_TARGET_TEMPERATURE = 21.0f;
    private static final long FILTER_LIFETIME_DAYS = 90;

    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final String prefix;
    private int lastId;

    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Home> homes = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    /** Every device that has joined a home or belongs to a linked ecobee account (not the bridges themselves). */
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Bridge> bridgesById = new HashMap<>();
    private final Map<String, Bridge> bridgesByCode = new HashMap<>();
    /** Ecobee authorisation codes handed out by the ecobee page: code to {user id, state}. */
    private final Map<String, String[]> ecobeeCodes = new HashMap<>();

    /**
     * @param seed   the parsed seed.json
     * @param prefix the context path the API is served under, e.g. "/api"
     */
    KeenApiStub(JsonObject seed, String prefix) {
        this.seed = seed;
        this.prefix = prefix;
    }

    Object handle(Call call) {
        String route = call.route();
        switch (route) {
            case "GET /apps/*/defaults":
                if (call.segment(1).equals("mobile")) {
                    return seed.get("defaults");
                }
                break;
            case "POST /login":
                return login(call.json());
            case "POST /register":
                return register(call.json());
            case "POST /reset-secret":
                return resetPassword(call.json());
            default:
                break;
        }

        User user = authenticate(call);
        switch (route) {
            case "GET /users/*":
                return gson.toJsonTree(self(user, call.segment(1)));
            case "PUT /users/*":
                return updateUser(self(user, call.segment(1)), call.json());
            case "POST /change-secret":
                return changePassword(user, call.json());
            case "POST /change-key":
                return changeEmail(user, call.json());

            case "GET /homes":
                return homesOf(user);
            case "POST /homes":
                return createHome(user, call.json());
            case "PUT /homes/*":
                return updateHome(home(user, call.segment(1)), call.json());
            case "POST /homes/*/bridges":
                return activateBridge(home(user, call.segment(1)), call.json());
            case "GET /homes/*/devices":
                return homeDevices(home(user, call.segment(1)));
            case "GET /homes/*/rooms":
                return object("rooms", gson.toJsonTree(home(user, call.segment(1)).rooms));
            case "POST /homes/*/rooms":
                return createRoom(home(user, call.segment(1)), call.json());
            case "GET /homes/*/analysis":
                return analysis(home(user, call.segment(1)));

            case "PUT /rooms/*":
                return updateRoom(room(user, call.segment(1)), call.json());
            case "DELETE /rooms/*":
                return deleteRoom(room(user, call.segment(1)));
            case "POST /rooms/*/commands":
                return roomCommand(room(user, call.segment(1)), call.json());
            case "POST /rooms/*/devices":
                return addDevicesToRoom(room(user, call.segment(1)), call.json());
            case "DELETE /rooms/*/devices":
                return removeDevicesFromRoom(room(user, call.segment(1)), call.json());

            case "POST /bridges/*/commands":
                return bridgeCommand(bridge(user, call.segment(1)), call.json());
            case "GET /bridges/*/devices":
                return bridgeDevices(bridge(user, call.segment(1)), call.query);

            case "PUT /devices/*":
                return renameDevice(device(user, call.segment(1)), call.json());
            case "POST /devices/*/commands":
                return deviceCommand(device(user, call.segment(1)), call.json());

            case "GET /thermostats":
                return object("thermostats", gson.toJsonTree(thermostatsOf(user)));
            case "PUT /thermostats/*":
                return assignThermostat(user, thermostat(user, call.segment(1)), call.json());
            case "DELETE /thermostats/*":
                return removeThermostatFromHome(thermostat(user, call.segment(1)));
            case "POST /thermostats/*/commands":
                return thermostatCommand(thermostat(user, call.segment(1)), call.json());

            case "GET /connections/*":
                if (call.segment(1).equals(ECOBEE)) {
                    if (call.query.containsKey("code")) {
                        return completeEcobeeAuth(user, call.query.get("code"), call.query.get("state"));
                    }
                    if (call.query.containsKey("error")) {
                        return null;
                    }
                    return ecobeePage(user, call);
                }
                break;
            case "DELETE /connections/*":
                if (call.segment(1).equals(ECOBEE)) {
                    return disconnectEcobee(user);
                }
                break;
            default:
                break;
        }
        throw new HttpError(404, "No such resource: " + call.method + " /" + String.join("/", call.path));
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(JsonObject body) {
        String email = string(body, "email");
        String password = string(body, "password");
        User user = userByEmail(email);
        if (user == null || !user.password.equals(password)) {
            throw new HttpError(400, "Incorrect email or password.");
        }
        return loginResponse(user);
    }

    private JsonObject register(JsonObject body) {
        String email = requireEmail(body);
        String password = string(body, "password");
        if (password == null || password.isEmpty()) {
            throw new HttpError(400, "Please enter a password.");
        }
        if (userByEmail(email) != null) {
            throw new HttpError(409, "An account with this email address already exists.");
        }
        User user = new User();
        user.id = newId("u");
        user.email = email;
        user.password = password;
        user.zipcode = string(body, "zipcode");
        // Canadian postal codes start with a letter; those users get Celsius.
        user.temperatureScale = user.zipcode != null && user.zipcode.trim().matches("(?i)[a-z].*") ? "C" : "F";
        usersById.put(user.id, user);
        return loginResponse(user);
    }

    private JsonObject loginResponse(User user) {
        String token = randomHex(16);
        usersByToken.put(token, user);
        JsonObject response = new JsonObject();
        response.addProperty("id", user.id);
        response.addProperty("token", token);
        response.addProperty("zipcode", user.zipcode);
        return response;
    }

    private Object resetPassword(JsonObject body) {
        if (userByEmail(string(body, "email")) == null) {
            throw new HttpError(404, "No account uses this email address.");
        }
        return null;
    }

    private User authenticate(Call call) {
        User user = usersByToken.get(call.bearerToken());
        if (user == null) {
            throw new HttpError(401, "Authorization required.");
        }
        return user;
    }

    private User self(User user, String id) {
        if (!user.id.equals(id)) {
            throw new HttpError(403, "You can only use your own account.");
        }
        return user;
    }

    private JsonElement updateUser(User user, JsonObject body) {
        if (body.has("temperature_scale")) {
            String scale = string(body, "temperature_scale");
            if (!"F".equals(scale) && !"C".equals(scale)) {
                throw new HttpError(400, "The temperature scale must be F or C.");
            }
            user.temperatureScale = scale;
        }
        if (body.has("nest_authorization_token")) {
            user.nestAuthorizationToken = string(body, "nest_authorization_token");
        }
        return gson.toJsonTree(user);
    }

    private Object changePassword(User user, JsonObject body) {
        if (!user.password.equals(string(body, "current_password"))) {
            throw new HttpError(400, "The current password is incorrect.");
        }
        String newPassword = string(body, "new_password");
        if (newPassword == null || newPassword.isEmpty()) {
            throw new HttpError(400, "Please enter a new password.");
        }
        user.password = newPassword;
        return null;
    }

    private Object changeEmail(User user, JsonObject body) {
        String email = requireEmail(body);
        User other = userByEmail(email);
        if (other != null && other != user) {
            throw new HttpError(409, "An account with this email address already exists.");
        }
        user.email = email;
        return null;
    }

    private String requireEmail(JsonObject body) {
        String email = string(body, "email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+")) {
            throw new HttpError(400, "Please enter a valid email address.");
        }
        return email.trim();
    }

    private User userByEmail(String email) {
        for (User user : usersById.values()) {
            if (email != null && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- homes and bridges

    private Home home(User user, String id) {
        Home home = homes.get(id);
        if (home == null || home.owner != user) {
            throw new HttpError(404, "No such home: " + id);
        }
        return home;
    }

    private JsonObject homesOf(User user) {
        return object("homes", gson.toJsonTree(user.homes));
    }

    private JsonElement createHome(User user, JsonObject body) {
        Home home = new Home();
        home.id = newId("");
        home.owner = user;
        home.timezone = body.has("timezone") ? timeZone(string(body, "timezone")) : "UTC";
        home.zipcode = body.has("zipcode") ? string(body, "zipcode") : user.zipcode;
        home.flowMode = "auto";
        home.hvacMode = "off";
        homes.put(home.id, home);
        user.homes.add(home);
        return gson.toJsonTree(home);
    }

    /** Sets only the keys the body carries. */
    private JsonElement updateHome(Home home, JsonObject body) {
        if (body.has("hvac_mode")) {
            home.hvacMode = oneOf(string(body, "hvac_mode"), "hvac_mode", "heating", "cooling", "off");
        }
        if (body.has("flow_mode")) {
            home.flowMode = oneOf(string(body, "flow_mode"), "flow_mode", "auto", "manual");
        }
        if (body.has("timezone")) {
            home.timezone = timeZone(string(body, "timezone"));
        }
        if (body.has("zipcode")) {
            home.zipcode = string(body, "zipcode");
        }
        if (body.has("nest_home_id")) {
            home.nestHomeId = string(body, "nest_home_id");
        }
        if (body.has("nest_thermostat_id")) {
            home.nestThermostatId = string(body, "nest_thermostat_id");
        }
        return gson.toJsonTree(home);
    }

    private String timeZone(String id) {
        if (id == null || !Arrays.asList(TimeZone.getAvailableIDs()).contains(id)) {
            throw new HttpError(400, "Unknown time zone: " + id);
        }
        return id;
    }

    /**
     * The seed's "bridges" list says which activation code makes which bridge, and which devices
     * are in its range (they join on permitJoin). A code activates one bridge, once.
     */
    private JsonElement activateBridge(Home home, JsonObject body) {
        String code = string(body, "activation_code");
        if (code == null || code.trim().isEmpty()) {
            throw new HttpError(400, "Please enter an activation code.");
        }
        code = code.trim().toUpperCase();
        Bridge bridge = bridgesByCode.get(code);
        if (bridge != null) {
            if (bridge.home != home) {
                throw new HttpError(409, "This hub is already activated in another home.");
            }
            return gson.toJsonTree(bridge);
        }
        JsonObject template = null;
        for (JsonElement entry : seed.getAsJsonArray("bridges")) {
            if (entry.getAsJsonObject().get("activation_code").getAsString().equalsIgnoreCase(code)) {
                template = entry.getAsJsonObject();
            }
        }
        if (template == null) {
            throw new HttpError(404, "Unknown activation code.");
        }
        if (home.bridge != null) {
            throw new HttpError(409, "This home already has a hub.");
        }
        bridge = new Bridge();
        bridge.id = newId("b");
        bridge.isActivated = true;
        bridge.isConnected = true;
        bridge.home = home;
        bridge.device = gson.fromJson(template.get("bridge"), Device.class);
        bridge.device.id = bridge.id;
        bridge.device.type = "bridge";
        bridge.device.isConnected = true;
        bridge.device.created = now();
        bridge.device.updated = bridge.device.created;
        bridge.device.home = home;
        for (JsonElement device : template.getAsJsonArray("devices")) {
            bridge.pending.add(gson.fromJson(device, Device.class));
        }
        home.bridge = bridge;
        bridgesById.put(bridge.id, bridge);
        bridgesByCode.put(code, bridge);
        return gson.toJsonTree(bridge);
    }

    private Bridge bridge(User user, String id) {
        Bridge bridge = bridgesById.get(id);
        if (bridge == null || bridge.home.owner != user) {
            throw new HttpError(404, "No such hub: " + id);
        }
        return bridge;
    }

    /** permitJoin: the devices in the bridge's range join its home, unassigned to any room. */
    private Object bridgeCommand(Bridge bridge, JsonObject body) {
        String command = string(body, "command");
        if (!"permitJoin".equals(command)) {
            throw new HttpError(400, "Unknown hub command: " + command);
        }
        for (Device device : bridge.pending) {
            if (device.id == null) {
                device.id = newId("d");
                device.created = now();
            }
            device.bridgeId = bridge.id;
            device.updated = now();
            devices.put(device.id, device);
            placeUnassigned(bridge.home, device);
        }
        bridge.pending.clear();
        return null;
    }

    /** filter=assigned|unassigned (none: all); full=false gives only id, type and name. */
    private JsonObject bridgeDevices(Bridge bridge, Map<String, String> query) {
        String filter = query.get("filter");
        if (filter != null && !filter.equals("assigned") && !filter.equals("unassigned")) {
            throw new HttpError(400, "filter must be assigned or unassigned.");
        }
        boolean full = !"false".equals(query.get("full"));
        JsonArray list = new JsonArray();
        for (Device device : devices.values()) {
            if (!bridge.id.equals(device.bridgeId) || device.home != bridge.home) {
                continue;
            }
            if (filter != null && filter.equals("assigned") != (device.roomId != null)) {
                continue;
            }
            if (full) {
                list.add(gson.toJsonTree(device));
            } else {
                JsonObject brief = new JsonObject();
                brief.addProperty("id", device.id);
                brief.addProperty("type", device.type);
                brief.addProperty("name", device.name);
                list.add(brief);
            }
        }
        JsonObject response = object("devices", list);
        response.addProperty("bridge_id", bridge.id);
        return response;
    }

    /** The bridge itself, then the devices of every room, then the unassigned ones. */
    private JsonObject homeDevices(Home home) {
        List<Device> all = new ArrayList<>();
        if (home.bridge != null) {
            all.add(home.bridge.device);
        }
        for (Room room : home.rooms) {
            all.addAll(room.devices);
        }
        all.addAll(home.unassociatedDevices);
        return object("devices", gson.toJsonTree(all));
    }

    /**
     * Counts the supply vents that smart vents would replace: in rooms that feel too warm or too cold
     * (room_feels not 0) for comfort, and in rooms that are often empty, whose vents can close, for
     * efficiency.
     */
    private JsonObject analysis(Home home) {
        int comfort = 0;
        int efficiency = 0;
        JsonArray comfortRooms = new JsonArray();
        JsonArray efficiencyRooms = new JsonArray();
        for (Room room : home.rooms) {
            if (room.roomFeels != 0) {
                comfort += room.numSupplyVents;
                comfortRooms.add(room.id);
            }
            if (room.isFrequentlyUnoccupied) {
                efficiency += room.numSupplyVents;
                efficiencyRooms.add(room.id);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("comfort", comfort);
        response.addProperty("efficiency", efficiency);
        response.add("comfort_rooms", comfortRooms);
        response.add("efficiency_rooms", efficiencyRooms);
        return response;
    }

    // ---------------------------------------------------------------- rooms

    private Room room(User user, String id) {
        Room room = rooms.get(id);
        if (room == null || room.home.owner != user) {
            throw new HttpError(404, "No such room: " + id);
        }
        return room;
    }

    private JsonElement createRoom(Home home, JsonObject body) {
        Room room = new Room();
        room.id = newId("r");
        room.homeId = home.id;
        room.home = home;
        room.name = roomName(body);
        room.type = string(body, "type");
        room.thermostatZoneId = thermostatZone(home, body);
        room.created = now();
        room.controlMode = body.has("control_mode") ? controlMode(body) : "manual";
        float target = body.has("target_temperature") ? number(body, "target_temperature").floatValue() : 0f;
        room.targetTemperature = target != 0f ? target : NEW_ROOM_TARGET_TEMPERATURE;
        room.flowLevel = body.has("flow_level") ? flowLevel(number(body, "flow_level").intValue()) : 0;
        applyRoomForm(room, body);
        room.schedule = body.has("schedule") ? schedule(body.get("schedule")) : schedule(new JsonObject());
        home.rooms.add(room);
        rooms.put(room.id, room);
        return gson.toJsonTree(room);
    }

    /**
     * One path, three bodies: {"occupancy_schedule": ...} sets the schedule; {"thermostat_zone_id": ...}
     * alone assigns the room to a thermostat zone (a Callback&lt;Void&gt; call, so the answer is
     * empty); anything else is a Room. Of a Room body only name, type, control_mode and
     * thermostat_zone_id are taken when present, and the questionnaire fields (has_thermostat,
     * is_frequently_unoccupied, room_feels, num_supply_vents, num_return_vents) only from a body with
     * a type or an id, the room forms that fill them: the app's Room builder sends them as zeros
     * otherwise. Levels, target temperature, devices and the schedule have their own calls.
     */
    private JsonElement updateRoom(Room room, JsonObject body) {
        if (body.has("occupancy_schedule")) {
            room.schedule = schedule(body.get("occupancy_schedule"));
        } else if (body.size() == 1 && body.has("thermostat_zone_id")) {
            room.thermostatZoneId = thermostatZone(room.home, body);
            return null;
        } else {
            if (body.has("name")) {
                room.name = roomName(body);
            }
            if (body.has("type")) {
                room.type = string(body, "type");
            }
            if (body.has("control_mode")) {
                room.controlMode = controlMode(body);
            }
            if (body.has("thermostat_zone_id")) {
                room.thermostatZoneId = thermostatZone(room.home, body);
            }
            if (body.has("type") || body.has("id")) {
                applyRoomForm(room, body);
            }
        }
        return gson.toJsonTree(room);
    }

    private void applyRoomForm(Room room, JsonObject body) {
        if (body.has("has_thermostat")) {
            room.hasThermostat = bool(body, "has_thermostat");
        }
        if (body.has("is_frequently_unoccupied")) {
            room.isFrequentlyUnoccupied = bool(body, "is_frequently_unoccupied");
        }
        if (body.has("room_feels")) {
            room.roomFeels = number(body, "room_feels").intValue();
        }
        if (body.has("num_supply_vents")) {
            room.numSupplyVents = number(body, "num_supply_vents").intValue();
        }
        if (body.has("num_return_vents")) {
            room.numReturnVents = number(body, "num_return_vents").intValue();
        }
    }

    private String roomName(JsonObject body) {
        String name = string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            throw new HttpError(400, "Please enter a room name.");
        }
        return name;
    }

    private String controlMode(JsonObject body) {
        return oneOf(string(body, "control_mode"), "control_mode", "manual", "target-temperature");
    }

    /** null or "" (the "other" zone), or the id of a thermostat in the home. */
    private String thermostatZone(Home home, JsonObject body) {
        String id = string(body, "thermostat_zone_id");
        if (id == null || id.isEmpty()) {
            return id;
        }
        Device thermostat = devices.get(id);
        if (thermostat == null || thermostat.home != home || !"thermostat".equals(thermostat.type)) {
            throw new HttpError(400, "There is no thermostat " + id + " in this home.");
        }
        return id;
    }

    /** Checks and normalises a schedule: all seven days, minute-of-day keys, occupied/unoccupied states. */
    private JsonObject schedule(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            throw new HttpError(400, "The schedule must be an object of days.");
        }
        JsonObject in = element.getAsJsonObject();
        for (String day : in.keySet()) {
            if (!DAYS.contains(day)) {
                throw new HttpError(400, "Unknown day in schedule: " + day);
            }
        }
        JsonObject out = new JsonObject();
        for (String day : DAYS) {
            TreeMap<Integer, String> events = new TreeMap<>();
            JsonElement dayElement = in.get(day);
            if (dayElement != null && !dayElement.isJsonNull()) {
                if (!dayElement.isJsonObject()) {
                    throw new HttpError(400, "Each schedule day must be an object.");
                }
                for (Entry<String, JsonElement> event : dayElement.getAsJsonObject().entrySet()) {
                    int minute;
                    try {
                        minute = Integer.parseInt(event.getKey());
                    } catch (NumberFormatException e) {
                        minute = -1;
                    }
                    if (minute < 0 || minute > 24 * 60) {
                        throw new HttpError(400, "Schedule times are minutes of the day (0-1440), not " + event.getKey());
                    }
                    String state = event.getValue().isJsonObject() ? string(event.getValue().getAsJsonObject(), "state") : null;
                    events.put(minute, oneOf(state, "state", "occupied", "unoccupied"));
                }
            }
            JsonObject dayOut = new JsonObject();
            for (Entry<Integer, String> event : events.entrySet()) {
                dayOut.add(String.valueOf(event.getKey()), object("state", new JsonPrimitive(event.getValue())));
            }
            out.add(day, dayOut);
        }
        return out;
    }

    /** The room's devices become unassigned devices of the home. */
    private Object deleteRoom(Room room) {
        for (Device device : new ArrayList<>(room.devices)) {
            placeUnassigned(room.home, device);
        }
        room.home.rooms.remove(room);
        rooms.remove(room.id);
        return null;
    }

    private Object roomCommand(Room room, JsonObject body) {
        String command = string(body, "command");
        if ("flow_level".equals(command)) {
            room.flowLevel = flowLevel(number(body, "value").intValue());
        } else if ("level".equals(command)) {
            int level = level(number(body, "value").intValue());
            for (Device device : room.devices) {
                if ("vent".equals(device.type)) {
                    setLevel(device, level);
                }
            }
            room.targetLevel = level;
            room.actualLevel = level;
        } else if ("target_temperature".equals(command)) {
            room.targetTemperature = number(body, "value").floatValue();
        } else {
            throw new HttpError(400, "Unknown room command: " + command);
        }
        return null;
    }

    private int flowLevel(int value) {
        if (value < -5 || value > 5) {
            throw new HttpError(400, "The flow level must be between -5 and 5.");
        }
        return value;
    }

    /** Makes the listed devices of the home members of the room (those already in it stay). */
    private JsonElement addDevicesToRoom(Room room, JsonObject body) {
        List<Device> moving = new ArrayList<>();
        for (String id : deviceIds(body)) {
            Device device = devices.get(id);
            if (device == null || device.home != room.home) {
                throw new HttpError(400, "Device " + id + " is not in this home.");
            }
            moving.add(device);
        }
        for (Device device : moving) {
            placeInRoom(room, device);
        }
        return gson.toJsonTree(room);
    }

    /** The listed devices that are in the room become unassigned; other ids are ignored. */
    private Object removeDevicesFromRoom(Room room, JsonObject body) {
        for (String id : deviceIds(body)) {
            Device device = devices.get(id);
            if (device != null && room.id.equals(device.roomId)) {
                placeUnassigned(room.home, device);
            }
        }
        return null;
    }

    private List<String> deviceIds(JsonObject body) {
        JsonElement list = body.get("devices");
        if (list == null || !list.isJsonArray()) {
            throw new HttpError(400, "devices must be a list of device ids.");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement id : list.getAsJsonArray()) {
            if (!id.isJsonPrimitive()) {
                throw new HttpError(400, "devices must be a list of device ids.");
            }
            ids.add(id.getAsString());
        }
        return ids;
    }

    // ---------------------------------------------------------------- devices

    private Device device(User user, String id) {
        Device device = devices.get(id);
        if (device == null || (device.home == null ? !user.ecobeeDevices.contains(device) : device.home.owner != user)) {
            throw new HttpError(404, "No such device: " + id);
        }
        return device;
    }

    private Object renameDevice(Device device, JsonObject body) {
        String name = string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            throw new HttpError(400, "Please enter a name.");
        }
        device.name = name;
        device.updated = now();
        return null;
    }

    private Object deviceCommand(Device device, JsonObject body) {
        String command = string(body, "command");
        if ("identify".equals(command)) {
            return null;
        }
        if ("unjoin".equals(command)) {
            Bridge bridge = device.bridgeId == null ? null : bridgesById.get(device.bridgeId);
            if (bridge == null) {
                throw new HttpError(400, "Only devices paired with a hub can be removed this way.");
            }
            // Out of the home; the device is back in the bridge's range and can join again.
            detach(device);
            devices.remove(device.id);
            bridge.pending.add(device);
            return null;
        }
        if (!"vent".equals(device.type)) {
            throw new HttpError(400, "The command " + command + " is for vents only.");
        }
        if ("level".equals(command)) {
            setLevel(device, level(number(body, "value").intValue()));
        } else if ("add_filter".equals(command)) {
            long now = System.currentTimeMillis();
            device.filter = new Filter(format(new Date(now)), format(new Date(now + TimeUnit.DAYS.toMillis(FILTER_LIFETIME_DAYS))));
            device.updated = now();
        } else if ("remove_filter".equals(command)) {
            device.filter = null;
            device.updated = now();
        } else {
            throw new HttpError(400, "Unknown device command: " + command);
        }
        return null;
    }

    private int level(int value) {
        if (value < 0 || value > 100) {
            throw new HttpError(400, "The level must be between 0 and 100.");
        }
        return value;
    }

    /** The vent moves to its target at once. */
    private void setLevel(Device vent, int level) {
        vent.targetLevel = level;
        vent.actualLevel = level;
        vent.updated = now();
    }

    /** Takes the device out of its room or the home's unassigned list. */
    private void detach(Device device) {
        if (device.home == null) {
            return;
        }
        if (device.roomId != null) {
            Room room = rooms.get(device.roomId);
            if (room != null) {
                room.devices.remove(device);
            }
            device.roomId = null;
        }
        device.home.unassociatedDevices.remove(device);
        device.home = null;
    }

    private void placeUnassigned(Home home, Device device) {
        detach(device);
        device.home = home;
        home.unassociatedDevices.add(device);
    }

    private void placeInRoom(Room room, Device device) {
        if (room.id.equals(device.roomId)) {
            return;
        }
        detach(device);
        device.home = room.home;
        device.roomId = room.id;
        room.devices.add(device);
    }

    // ---------------------------------------------------------------- ecobee

    private List<Device> thermostatsOf(User user) {
        List<Device> thermostats = new ArrayList<>();
        for (Device device : user.ecobeeDevices) {
            if ("thermostat".equals(device.type)) {
                thermostats.add(device);
            }
        }
        return thermostats;
    }

    private Device thermostat(User user, String id) {
        for (Device thermostat : thermostatsOf(user)) {
            if (thermostat.id.equals(id)) {
                return thermostat;
            }
        }
        throw new HttpError(404, "No such thermostat: " + id);
    }

    /** The thermostat and its sensors join the home, unassigned to any room. */
    private Object assignThermostat(User user, Device thermostat, JsonObject body) {
        Home home = home(user, string(body, "home_id"));
        if (thermostat.home != home) {
            removeThermostatFromHome(thermostat);
            for (Device device : withSensors(thermostat, user)) {
                placeUnassigned(home, device);
            }
        }
        return null;
    }

    /** The thermostat and its sensors leave their home; rooms of its zone go to the "other" zone. */
    private Object removeThermostatFromHome(Device thermostat) {
        Home home = thermostat.home;
        if (home != null) {
            for (Device device : withSensors(thermostat, home.owner)) {
                detach(device);
            }
            for (Room room : home.rooms) {
                if (thermostat.id.equals(room.thermostatZoneId)) {
                    room.thermostatZoneId = null;
                }
            }
        }
        return null;
    }

    private List<Device> withSensors(Device thermostat, User user) {
        List<Device> group = new ArrayList<>();
        for (Device device : user.ecobeeDevices) {
            if (device == thermostat || thermostat.id.equals(device.thermostatId)) {
                group.add(device);
            }
        }
        return group;
    }

    /** hold: new heat and cool set points in °C; 0 leaves a set point as it is. */
    private Object thermostatCommand(Device thermostat, JsonObject body) {
        String command = string(body, "command");
        if (!"hold".equals(command)) {
            throw new HttpError(400, "Unknown thermostat command: " + command);
        }
        float heat = body.has("heat_set_point") ? number(body, "heat_set_point").floatValue() : 0f;
        float cool = body.has("cool_set_point") ? number(body, "cool_set_point").floatValue() : 0f;
        if (heat != 0f) {
            thermostat.heatSetPoint = inRange(heat, thermostat.heatSetRange, "heat");
        }
        if (cool != 0f) {
            thermostat.coolSetPoint = inRange(cool, thermostat.coolSetRange, "cool");
        }
        thermostat.updated = now();
        return null;
    }

    private float inRange(float value, float[] range, String name) {
        if (range != null && range.length == 2 && (value < range[0] || value > range[1])) {
            throw new HttpError(400, "The " + name + " set point must be between " + range[0] + " and " + range[1] + ".");
        }
        return value;
    }

    /**
     * The ecobee authorisation page, opened by the app's web view with the bearer token. Allowing
     * leads to {api}/connections/ecobee?code=...&state=..., which the app turns into the
     * completeEcobeeAuth call; denying leads to ...?error=access_denied.
     */
    private Html ecobeePage(User user, Call call) {
        String code = randomHex(12);
        String state = randomHex(8);
        ecobeeCodes.put(code, new String[] {user.id, state});
        String base = call.origin() + prefix + "/connections/ecobee";
        String allow = base + "?code=" + code + "&state=" + state;
        String deny = base + "?error=access_denied&error_description=" + Http.encode("The user denied access.");
        return new Html(200, "<!DOCTYPE html>\n<html><head><title>Connect ecobee</title></head><body>\n"
                + "<h1>Connect your ecobee account</h1>\n"
                + "<p>Allow access to the thermostats of " + Http.escapeHtml(user.email) + "?</p>\n"
                + "<p><a id=\"allow\" href=\"" + Http.escapeHtml(allow) + "\">Allow</a></p>\n"
                + "<p><a id=\"deny\" href=\"" + Http.escapeHtml(deny) + "\">Deny</a></p>\n"
                + "</body></html>\n");
    }

    /**
     * A valid code links the ecobee account: the connection appears in the user's connections and
     * the account's thermostats and sensors (the seed's "ecobee_devices") in GET /thermostats.
     */
    private Object completeEcobeeAuth(User user, String code, String state) {
        String[] pending = ecobeeCodes.remove(code);
        if (pending == null || !pending[0].equals(user.id) || !pending[1].equals(state)) {
            throw new HttpError(400, "The ecobee authorization code is not valid.");
        }
        Connection connection = user.connection(ECOBEE);
        if (connection != null) {
            connection.needsReauth = false;
            return null;
        }
        user.connections.add(new Connection(ECOBEE));
        Map<String, String> newIds = new HashMap<>();
        List<Device> linked = new ArrayList<>();
        for (JsonElement template : seed.getAsJsonArray("ecobee_devices")) {
            Device device = gson.fromJson(template, Device.class);
            String id = newId("e");
            newIds.put(device.id, id);
            device.id = id;
            device.created = now();
            device.updated = device.created;
            linked.add(device);
        }
        for (Device device : linked) {
            if (device.thermostatId != null) {
                device.thermostatId = newIds.get(device.thermostatId);
            }
            devices.put(device.id, device);
            user.ecobeeDevices.add(device);
        }
        return null;
    }

    /** Unlinks the ecobee account: its devices leave the home and the connection goes. */
    private Object disconnectEcobee(User user) {
        Connection connection = user.connection(ECOBEE);
        if (connection == null) {
            throw new HttpError(404, "No ecobee account is connected.");
        }
        for (Device thermostat : thermostatsOf(user)) {
            removeThermostatFromHome(thermostat);
        }
        for (Device device : user.ecobeeDevices) {
            detach(device);
            devices.remove(device.id);
        }
        user.ecobeeDevices.clear();
        user.connections.remove(connection);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private String newId(String kind) {
        return kind + (++lastId);
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Now in the app's date format, yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonPrimitive()) {
            throw new HttpError(400, key + " must be a string.");
        }
        return value.getAsString();
    }

    private static Number number(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            throw new HttpError(400, key + " must be a number.");
        }
        return value.getAsNumber();
    }

    private static boolean bool(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isBoolean()) {
            throw new HttpError(400, key + " must be true or false.");
        }
        return value.getAsBoolean();
    }

    private static String oneOf(String value, String key, String... allowed) {
        if (!Arrays.asList(allowed).contains(value)) {
            throw new HttpError(400, key + " must be one of " + String.join(", ", allowed) + ".");
        }
        return value;
    }
}
