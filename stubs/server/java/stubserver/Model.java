/*
 * Stand-in, not part of the app: the entities of the replacement server for the app's cloud API
 * (see StubServer). Written from the app's callers and datatypes.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's entities. Gson writes them with lower_case_with_underscores names, so the camelCase
 * fields come out under the app's keys (thermostatZoneId as "thermostat_zone_id"); transient
 * fields are the server's own bookkeeping and never sent. Null fields are left out.
 */
final class Model {

    private Model() {
    }

    static final class User {
        String id;
        String email;
        String zipcode;
        String temperatureScale;
        String nestAuthorizationToken;
        List<Connection> connections = new ArrayList<>();
        transient String password;
        /** The user's homes in creation order; the app uses the first as its default home. */
        transient List<Home> homes = new ArrayList<>();
        /** The thermostats and sensors of the user's linked ecobee account. */
        transient List<Device> ecobeeDevices = new ArrayList<>();

        Connection connection(String name) {
            for (Connection connection : connections) {
                if (connection.name.equals(name)) {
                    return connection;
                }
            }
            return null;
        }
    }

    static final class Connection {
        String name;
        boolean needsReauth;

        Connection(String name) {
            this.name = name;
        }
    }

    static final class Home {
        String id;
        String timezone;
        String zipcode;
        String flowMode;
        String hvacMode;
        String nestHomeId;
        String nestThermostatId;
        Bridge bridge;
        List<Room> rooms = new ArrayList<>();
        List<Device> unassociatedDevices = new ArrayList<>();
        transient User owner;
    }

    static final class Room {
        String id;
        String homeId;
        String name;
        String type;
        String thermostatZoneId;
        String created;
        String controlMode;
        float targetTemperature;
        int flowLevel;
        int targetLevel;
        int actualLevel;
        boolean hasThermostat;
        boolean isFrequentlyUnoccupied;
        int roomFeels;
        int numSupplyVents;
        int numReturnVents;
        /** Day name ("sunday"…"saturday") to {minute of day: {"state": "occupied"|"unoccupied"}}. */
        JsonObject schedule;
        List<Device> devices = new ArrayList<>();
        transient Home home;
    }

    static final class Bridge {
        String id;
        boolean isActivated;
        boolean isConnected;
        /** The bridge itself as a device of type "bridge", listed with the home's devices. */
        transient Device device;
        /** Devices in range of the bridge that join the home on the next permitJoin. */
        transient List<Device> pending = new ArrayList<>();
        transient Home home;
    }

    /** Every key of the app's Device; which ones are set depends on the type. */
    static final class Device {
        String id;
        String bridgeId;
        String roomId;
        String thermostatId;
        String type;
        String name;
        String providerName;
        String partNumber;
        String serialNumber;
        String firmwareBuild;
        String code;
        Integer actualLevel;
        Integer targetLevel;
        Integer batteryPct;
        Boolean isObstructed;
        Boolean isThermostat;
        Boolean isConnected;
        Filter filter;
        JsonObject capabilities;
        String hvacMode;
        String hvacState;
        String program;
        Float ambientTemperature;
        Float heatSetPoint;
        Float coolSetPoint;
        Float minSetDelta;
        float[] heatSetRange;
        float[] coolSetRange;
        String created;
        String updated;
        /** The home the device is in (in a room or unassigned), or null. */
        transient Home home;
    }

    static final class Filter {
        String created;
        String replaceOn;

        Filter(String created, String replaceOn) {
            this.created = created;
            this.replaceOn = replaceOn;
        }
    }
}
