/*
 * Keeps the signed-in user's profile, homes, zones, weather and connections, and persists them
 * through KeenSharedPreferences. Most getters read the stored value when their field is null, and
 * most setters write the new value straight back. Home changes go through storeHome, which
 * rebuilds the ZonedHome from the first home with createZones and then saves the home list.
 * updateHomes replaces homes by index and carries over each thermostat's previous HVAC state and
 * each home's Nest home. createZones is static: it reads and writes the zoned home of
 * KeenApplication's current user, so that user must already exist.
 */
package com.solralor.keen.datatypes;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.core.KeenSharedPreferences;
import com.solralor.keen.features.nest.API.AccessToken;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.Settings;

import java.util.ArrayList;
import java.util.List;

public class User {

    public static final String TEMPERATURE_SCALE_CELSIUS = "C";
    public static final String TEMPERATURE_SCALE_FAHRENHEIT = "F";
    private static final String PREF_ID = "prefId";
    private static final String PREF_TOKEN = "prefToken";
    private static final String PREF_EMAIL = "prefEmail";
    private static final String PREF_ZIPCODE = "prefZipcode";
    private static final String PREF_HOMES = "prefHomes";
    private static final String PREF_ZONED_HOME = "prefZonedHome";
    private static final String PREF_TEMPERATURE_SCALE = "prefTemperatureScale";
    private static final String PREF_CONNECTIONS = "prefConnections";
    private String id;
    private String email;
    private String token;
    /**
     * Gson maps this field from the JSON key nest_authorization_token. Unlike the other profile
     * fields it has no preference key here; its setter saves it through Settings instead.
     */
    @SerializedName("nest_authorization_token")
    private String nestAuthorizationToken;
    private List<Home> homes;
    private ZonedHome zonedHome;
    private WeatherInfo weatherInfo;
    private String zipcode;
    @SerializedName("temperature_scale")
    private String temperatureScale;
    private List<Connection> connections;
    private static final String PREF_WEATHER = "prefWeather";

    public User() {
    }

    /**
     * Only homes is loaded up front, from the stored list, which may be null. The other fields are
     * loaded later by their getters on first use.
     */
    public static User newUser() {
        User user = new User();
        user.homes = KeenSharedPreferences.getObjectList(PREF_HOMES, Home[].class);
        return user;
    }

    /**
     * Copies server values in through the setters, so each one is also written to preferences.
     * Token, homes and weather are not copied. When a field in updateUser is null, its getter
     * falls back to the same stored preference, so the stored value is written back unchanged.
     * temperatureScale is read from the field itself, so a null there is passed on as null.
     * Setting the Nest token also saves it through Settings and, when the token is empty, clears
     * the default home's Nest home.
     */
    public void updateUser(Context context, User updateUser) {
        this.setEmail(updateUser.getEmail());
        this.setId(updateUser.getId());
        this.setZipcode(updateUser.getZipcode());
        this.setNestAuthorizationToken(context, updateUser.getNestAuthorizationToken());
        this.setConnections(updateUser.getConnections());
        this.setTemperatureScale(updateUser.temperatureScale);
    }

    /**
     * Fields are assigned directly, so building a User, e.g. for a request body, leaves the stored
     * user in preferences as it is. The Nest token is not passed to Settings.saveAuthToken.
     */
    private User(User.Builder builder) {
        this.id = builder.id;
        this.email = builder.email;
        this.token = builder.token;
        this.homes = builder.homes;
        this.weatherInfo = builder.weatherInfo;
        this.zipcode = builder.zipcode;
        this.temperatureScale = builder.temperatureScale;
        this.nestAuthorizationToken = builder.nestAuthorizationToken;
    }

    /**
     * The value is cached on first read. When nothing is stored the field stays null, so the next
     * call reads preferences again. The other string getters below work the same way.
     */
    public String getId() {
        if (id == null) {
            id = KeenSharedPreferences.getString(PREF_ID, null);
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
        KeenSharedPreferences.putString(PREF_ID, id);
    }

    public String getToken() {
        if (token == null) {
            token = KeenSharedPreferences.getString(PREF_TOKEN, null);
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        KeenSharedPreferences.putString(PREF_TOKEN, token);
    }

    public String getEmail() {
        if (email == null) {
            email = KeenSharedPreferences.getString(PREF_EMAIL, null);
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        KeenSharedPreferences.putString(PREF_EMAIL, email);
    }

    public String getZipcode() {
        if (zipcode == null) {

            zipcode = KeenSharedPreferences.getString(PREF_ZIPCODE, null);
        }
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
        KeenSharedPreferences.putString(PREF_ZIPCODE, zipcode);
    }

    public String getTemperatureScale() {
        if (temperatureScale == null) {
            temperatureScale = KeenSharedPreferences.getString(PREF_TEMPERATURE_SCALE, null);
        }
        return temperatureScale;
    }

    public void setTemperatureScale(String temperatureScale) {
        this.temperatureScale = temperatureScale;
        KeenSharedPreferences.putString(PREF_TEMPERATURE_SCALE, temperatureScale);
    }

    /**
     * Never returns null: when nothing is stored, an empty list is cached. Changes made to the
     * returned list are only persisted when setConnections is called with it.
     */
    public List<Connection> getConnections() {
        if (connections == null) {
            connections = KeenSharedPreferences.getObjectList(PREF_CONNECTIONS,Connection[].class);
            if (connections == null) {
                connections = new ArrayList<>();
            }
        }
        return connections;
    }

    public void setConnections(List<Connection> connections) {
        this.connections = connections;
        KeenSharedPreferences.putObjectList(PREF_CONNECTIONS, connections);
    }

    public WeatherInfo getWeatherInfo() {
        if (weatherInfo == null) {
            weatherInfo = KeenSharedPreferences.getObject(PREF_WEATHER, WeatherInfo.class);
        }
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
        KeenSharedPreferences.putObject(PREF_WEATHER, weatherInfo);
    }

    /**
     * There is no preference fallback, so a User built with new User() returns null until the
     * token is set.
     */
    public String getNestAuthorizationToken() {
        return nestAuthorizationToken;
    }

    public void setNestAuthorizationToken(Context context, String nestAuthorizationToken) {
        this.nestAuthorizationToken = nestAuthorizationToken;
        // The token is saved through Settings even when it is null or empty.
        Settings.saveAuthToken(context, new AccessToken.Builder().setToken(nestAuthorizationToken).build());
        if (TextUtils.isEmpty(nestAuthorizationToken)) {
            // With no homes, getDefaultHome returns a new Home that is not kept, so this has no
            // effect. Otherwise the first home changes only in memory until storeHome runs.
            getDefaultHome().setNestHome(null);
        }
    }

    /**
     * The list is created from the field, not through getHomes. storeHome then rebuilds zones from
     * homes.get(0), which is the first home ever added.
     */
    public void addHome(Home home) {
        if (this.homes == null) {
            this.homes = new ArrayList<>();
        }
        homes.add(home);
        storeHome();
    }

    /**
     * Nothing is persisted and zones are not rebuilt until storeHome runs.
     */
    public void setHomes(List<Home> homes) {
        this.homes = homes;
    }

    /**
     * homeList is matched to homes by position, so it must have at least homes.size() entries, or
     * get(i) throws. Any extra entries are ignored. The homes field must already be non-null.
     */
    public void updateHomes(List<Home> homeList) {
        NestHome nestHome;
        List<HvacStateMode> hvacStateModes;
        for (int i = 0; i < homes.size(); i++) {
            // The old home's Nest home and thermostat states are captured before set() replaces
            // it. After that the old home can no longer be reached.
            nestHome = homes.get(i).getNestHome();
            hvacStateModes = getHvacStateModes(homes.get(i));
            homes.set(i, homeList.get(i));
            if (hvacStateModes.size() != 0) {
                updateNewModes(homes.get(i), hvacStateModes);
            }
            // The Nest home is put back after the swap, so the one on the incoming home is
            // overwritten by the old one.
            homes.get(i).setNestHome(nestHome);
        }
        storeHome();
    }

    /**
     * Takes one snapshot per thermostat, holding its previous state, current state and id.
     * Thermostats are gathered from the unassociated devices first, then from each room's devices.
     */
    private List<HvacStateMode> getHvacStateModes(Home home) {
        List<HvacStateMode> list = new ArrayList<>();
        for (Device device : home.getUnassociatedDevices()) {
            if (device.getType().equals("thermostat")) {
                HvacStateMode mode = new HvacStateMode(device.getPreviousHvacState(), device.getHvacState(), device.getId());
                list.add(mode);
            }
        }
        for (Room room : home.getRooms()) {
            for (Device device : room.getDevices()) {
                if (device.getType().equals("thermostat")) {
                    HvacStateMode mode = new HvacStateMode(device.getPreviousHvacState(), device.getHvacState(), device.getId());
                    list.add(mode);
                }
            }
        }
        return list;
    }

    /**
     * Restores previousHvacState on the refreshed thermostats, matched to the snapshots by id. If
     * the state is unchanged, the old previous state is kept. A change to cool or heat records the
     * old state. A switch between off and fan keeps the older previous state. Example: old state
     * off with previous cool, new state fan: previous stays cool. Old state heat, new state off:
     * previous becomes heat. Any other new state keeps the value the server sent.
     */
    private void updateNewModes(Home home, List<HvacStateMode> hvacStateModeList) {
        for (Device device : home.getUnassociatedDevices()) {
            if (device.getType().equals("thermostat")) {
                for (HvacStateMode mode : hvacStateModeList) {
                    if (mode.getThermostatId().equals(device.getId())) {
                        if (device.getHvacState().equals(mode.getHvacState())) {
                            device.setPreviousHvacState(mode.getPreviousHvacState());
                        } else {
                            switch (device.getHvacState()) {
                                case "off":
                                    if (mode.getHvacState().equals("fan")) {
                                        device.setPreviousHvacState(mode.getPreviousHvacState());
                                    } else {
                                        device.setPreviousHvacState(mode.getHvacState());
                                    }
                                    break;
                                case "fan":
                                    if (mode.getHvacState().equals("off")) {
                                        device.setPreviousHvacState(mode.getPreviousHvacState());
                                    } else {
                                        device.setPreviousHvacState(mode.getHvacState());
                                    }
                                    break;
                                case "cool":
                                case "heat":
                                    device.setPreviousHvacState(mode.getHvacState());
                                    break;
                            }
                        }
                    }
                }
            }
        }

        // Room devices get the same rules as the unassociated devices above.
        for (Room room : home.getRooms()) {
            for (Device device : room.getDevices()) {
                if (device.getType().equals("thermostat")) {
                    for (HvacStateMode mode : hvacStateModeList) {
                        if (mode.getThermostatId().equals(device.getId())) {
                            if (device.getHvacState().equals(mode.getHvacState())) {
                                device.setPreviousHvacState(mode.getPreviousHvacState());
                            } else {
                                switch (device.getHvacState()) {
                                    case "off":
                                        if (mode.getHvacState().equals("fan")) {
                                            device.setPreviousHvacState(mode.getPreviousHvacState());
                                        } else {
                                            device.setPreviousHvacState(mode.getHvacState());
                                        }
                                        break;
                                    case "fan":
                                        if (mode.getHvacState().equals("off")) {
                                            device.setPreviousHvacState(mode.getPreviousHvacState());
                                        } else {
                                            device.setPreviousHvacState(mode.getHvacState());
                                        }
                                        break;
                                    case "cool":
                                    case "heat":
                                        device.setPreviousHvacState(mode.getHvacState());
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the first home whose id matches, ignoring case. If no id matches, the list is
     * unchanged but is still rebuilt into zones and saved.
     */
    public void updateDefaultHome(Home home) {
        for (int i = 0; i < homes.size(); i++) {
            if (homes.get(i).getId().equalsIgnoreCase(home.getId())) {
                homes.set(i, home);
                break;
            }
        }
        storeHome();
    }

    public void updateNestHome(NestHome nestHome) {
        // With no homes there is no home to keep it on, and storeHome needs one.
        if (getHomes().isEmpty()) {
            return;
        }
        getDefaultHome().setNestHome(nestHome);
        storeHome();
    }

    /**
     * May stay null when nothing has been stored.
     */
    public ZonedHome getZonedHome() {
        if (zonedHome == null) {
            zonedHome = KeenSharedPreferences.getObject(PREF_ZONED_HOME, ZonedHome.class);
        }
        return zonedHome;
    }

    public void setZonedHome(ZonedHome zonedHome) {
        this.zonedHome = zonedHome;
        KeenSharedPreferences.putObject(PREF_ZONED_HOME, zonedHome);
    }

    /**
     * If no home id matches, no mode changes, but zones are still rebuilt and the homes saved.
     * updateDefaultHomeFlowMode below behaves the same way.
     */
    public void updateDefaultHomeHvacMode(String homeId, String mode) {
        for (int i = 0; i < homes.size(); i++) {
            if (homes.get(i).getId().equalsIgnoreCase(homeId)) {
                homes.get(i).setHvacMode(mode);
                break;
            }
        }
        storeHome();
    }

    public void updateDefaultHomeFlowMode(String homeId, String mode) {
        for (int i = 0; i < homes.size(); i++) {
            if (homes.get(i).getId().equalsIgnoreCase(homeId)) {
                homes.get(i).setFlowMode(mode);
                break;
            }
        }
        storeHome();
    }


    /**
     * Never returns null: an empty list is cached when nothing is stored.
     */
    public List<Home> getHomes() {
        if (homes == null) {
            homes = KeenSharedPreferences.getObjectList(PREF_HOMES, Home[].class);
            if (homes == null) {
                homes = new ArrayList<>();
            }
        }
        return homes;
    }

    /**
     * Unlike getHomes, this leaves homes null when nothing is stored. It returns a new, unsaved
     * Home when there are no homes, so changes made to that result are lost.
     */
    public Home getDefaultHome() {
        if (homes == null) {
            homes = KeenSharedPreferences.getObjectList(PREF_HOMES, Home[].class);
        }
        if (null == homes || homes.isEmpty()) {
            return new Home();
        }
        return homes.get(0);
    }

    /**
     * homes must hold at least one entry. get(0) throws on an empty list and fails on a null one.
     * The zones are rebuilt before the list is saved.
     */
    public void storeHome() {
        createZones(homes.get(0));
        KeenSharedPreferences.putObjectList(PREF_HOMES, homes);
    }

    /**
     * Only id, email, token and homes are reset in memory. Zipcode, scale, connections, weather,
     * zonedHome and the Nest token keep their in-memory values on this object.
     */
    public void deleteUser() {
        id = null;
        email = null;
        token = null;
        homes = new ArrayList<>();
        KeenSharedPreferences.removeData();
    }

    /**
     * Saves the cached zonedHome without reloading it, for when the object returned by
     * getZonedHome has been changed in place.
     */
    public void storeZonedHome() {
        KeenSharedPreferences.putObject(PREF_ZONED_HOME, zonedHome);
    }

    public boolean isThereEcobeeAccount() {
        for (Connection connection : getConnections()) {
            if ("ecobee".equals(connection.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first connection named ecobee is checked. With no ecobee connection at all this
     * returns true, so isThereEcobeeAccount is needed to tell that case apart from a connected
     * account.
     */
    public boolean isEcobeeConnected() {
        for (Connection connection : getConnections()) {
            if ("ecobee".equals(connection.getName())) {
                return !connection.isNeedsReauth();
            }
        }
        return true;
    }

    /**
     * Builds one Zone per distinct thermostat id, taken from the rooms in first-seen order and
     * then from the unassociated thermostats. Rooms without a thermostat zone id go into
     * otherZone. Example: rooms tagged A, B, A and untagged give the ids [A, B], and the untagged
     * room goes to otherZone.
     */
    public static void createZones(Home defaultHome) {
        List<String> thermostatIds = new ArrayList<>();
        ZonedHome zonedHome = new ZonedHome();
        List<Room> rooms = defaultHome.getRooms();

        Zone otherZone = new Zone();
        otherZone.setBridge(defaultHome.getBridge());
        otherZone.setFlowMode(defaultHome.getFlowMode());
        otherZone.setHvacMode(defaultHome.getHvacMode());
        otherZone.setNestHomeId(defaultHome.getNestHomeId());
        otherZone.setNestThermostatId(defaultHome.getNestThermostatId());
        otherZone.setTimezone(defaultHome.getTimezone());
        otherZone.setZipcode(defaultHome.getZipcode());
        // The previous other zone's Nest home is kept only when this home has a Nest home id.
        if (KeenApplication.getInstance().getCurrentUser().getZonedHome() != null) {
            Zone oldOtherZone = KeenApplication.getInstance().getCurrentUser().getZonedHome().getOtherZone();
            if (oldOtherZone != null && !TextUtils.isEmpty(otherZone.getNestHomeId())) {
                otherZone.setNestHome(oldOtherZone.getNestHome());
            }
        }
        for (Room room : rooms) {
            if (TextUtils.isEmpty(room.getThermostatZoneId())) {
                otherZone.addRoom(room);
            } else {
                if (thermostatIds.size() != 0) {
                    if (thermostatIds.contains(room.getThermostatZoneId())) {
                        continue;
                    } else {
                        thermostatIds.add(room.getThermostatZoneId());
                    }
                } else {
                    thermostatIds.add(room.getThermostatZoneId());
                }
            }
        }

        // An unassociated thermostat that no room names still gets its own zone, with no rooms.
        for (Device device : defaultHome.getUnassociatedDevices()) {
            if ("thermostat".equals(device.getType())) {
                if (!thermostatIds.contains(device.getId())) {
                    thermostatIds.add(device.getId());
                }
            }
        }

        for (String id : thermostatIds) {
            Zone zone = new Zone();
            zone.setBridge(defaultHome.getBridge());
            zone.setFlowMode(defaultHome.getFlowMode());
            zone.setHvacMode(defaultHome.getHvacMode());
            zone.setNestHomeId(defaultHome.getNestHomeId());
            zone.setNestThermostatId(defaultHome.getNestThermostatId());
            zone.setTimezone(defaultHome.getTimezone());
            zone.setZipcode(defaultHome.getZipcode());
            boolean thermostatSet = false;
            // The inner break leaves only the device loop, so a later room holding the same
            // thermostat id sets it again.
            for (Room room : rooms) {
                if (!TextUtils.isEmpty(room.getThermostatZoneId()) && room.getThermostatZoneId().equals(id)) {
                    zone.addRoom(room);
                }

                for (Device device : room.getDevices()) {
                    if ("thermostat".equals(device.getType())) {
                        if (device.getId().equals(id)) {
                            zone.setThermostat(device);
                            thermostatSet = true;
                            break;
                        }

                    }
                }
            }
            // When no room holds the thermostat, it is looked up among the unassociated devices.
            // If it is not found there either, the zone's thermostat stays null.
            if (!thermostatSet) {
                for (Device device : defaultHome.getUnassociatedDevices()) {
                    if ("thermostat".equals(device.getType())) {
                        if (device.getId().equals(id)) {
                            zone.setThermostat(device);
                            break;
                        }

                    }
                }
            }

            if (zone.getRooms().size() != 0) {
                zone.sortRooms();
            }
            zonedHome.addZone(zone);
        }
        // Zones are sorted before otherZone is added, so otherZone is not part of that sort.
        zonedHome.sortZones();

        // otherZone is included when it has rooms, or when there are no thermostat zones so the
        // home still has one zone, or when it carries a Nest home for a home with a Nest id.
        if (otherZone.getRoomCount() != 0 || zonedHome.getZones().size() == 0 || (otherZone.getNestHome() != null && !TextUtils.isEmpty(defaultHome.getNestHomeId()))) {
            zonedHome.addZone(otherZone);
        }

        // otherZone is recorded even when it was not added to the zones. The next createZones call
        // reads its Nest home back from here.
        zonedHome.setOtherZone(otherZone);
        zonedHome.setZoneNumbers();

        // This saves the zones through the current user, whichever User instance called storeHome.
        KeenApplication.getInstance().getCurrentUser().setZonedHome(zonedHome);
    }

    /**
     * Collects values for the private constructor. Connections and zonedHome cannot be set through
     * it.
     */
    public static final class Builder {
        private String id;
        private String email;
        private String token;
        private List<Home> homes;
        private WeatherInfo weatherInfo;
        private String zipcode;
        private String temperatureScale;
        private String nestAuthorizationToken;

        public User.Builder id(String id) {
            this.id = id;
            return this;
        }

        public User.Builder email(String email) {
            this.email = email;
            return this;
        }

        public User.Builder token(String token) {
            this.token = token;
            return this;
        }

        public User.Builder homes(List<Home> homes) {
            this.homes = homes;
            return this;
        }

        public User.Builder weatherInfo(WeatherInfo weatherInfo) {
            this.weatherInfo = weatherInfo;
            return this;
        }

        public User.Builder zipcode(String zipcode) {
            this.zipcode = zipcode;
            return this;
        }

        public User.Builder temperatureScale(String temperatureScale) {
            this.temperatureScale = temperatureScale;
            return this;
        }

        public User.Builder nestAuthorizationToken(String nestAuthorizationToken) {
            this.nestAuthorizationToken = nestAuthorizationToken;
            return this;
        }

        public User build() {
            return new User(this);
        }
    }
}
