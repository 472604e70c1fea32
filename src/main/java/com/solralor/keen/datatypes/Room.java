/*
 * Holds one room as mapped to JSON keys by the @SerializedName annotations, together with the
 * devices placed in it, and answers questions about those devices. Most device queries walk the
 * devices list and pick entries by their type string ("vent", "sensor" or "thermostat"); the
 * sensor checks near the end use DeviceTypeMatcher and DeviceProviderMatcher instead. The Builder
 * fills only a subset of fields, so a built Room has a null devices list until setDevices or
 * updateVents is called. Every device query reads that list, so one of those calls must come
 * first.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Room {

    @SerializedName("thermostat_zone_id")
    private String thermostatZoneId;
    private String id;
    /**
     * The JSON key is "name" but the field is nickname; setNickname and the Builder write this
     * same field.
     */
    @SerializedName("name")
    private String nickname;
    @SerializedName("home_id")
    private String homeId;
    /**
     * Holds every device of the room, whatever its type; the queries below tell vents, sensors and
     * the thermostat apart by type.
     */
    private List<Device> devices;

    private String type;
    @SerializedName("has_thermostat")
    private boolean hasThermostat;
    @SerializedName("is_frequently_unoccupied")
    private boolean isFrequentlyUnoccupied;
    @SerializedName("target_level")
    private int targetLevel;
    @SerializedName("actual_level")
    private int actualLevel;
    @SerializedName("flow_level")
    private int flowLevel;
    @SerializedName("room_feels")
    private int roomFeels;
    @SerializedName("num_supply_vents")
    private int numSupplyVents;
    @SerializedName("num_return_vents")
    private int numReturnVents;
    private long timestamp;
    private String created;
    /**
     * The JSON key is "schedule"; updateOccupancySchedule replaces it.
     */
    @SerializedName("schedule")
    private OccupancySchedule occupancySchedule;
    @SerializedName("target_temperature")
    private float targetTemperature;

    @SerializedName("control_mode")
    private String controlMode;

    public String getThermostatZoneId() {
        return thermostatZoneId;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public boolean isHasThermostat() {
        return hasThermostat;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public int getActualLevel() {
        return actualLevel;
    }

    public int getFlowLevel() {
        return flowLevel;
    }

    public boolean isFrequentlyUnoccupied() {
        return isFrequentlyUnoccupied;
    }

    public int getRoomFeels() {
        return roomFeels;
    }

    public int getNumSupplyVents() {
        return numSupplyVents;
    }

    public int getNumReturnVents() {
        return numReturnVents;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setDevices(final List<Device> devices) {
        this.devices = devices;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Scans in list order and returns the first device whose id equals deviceId, or null when none
     * match. Each device id must be non-null because equals is called on it.
     */
    public Device getDeviceById(final String deviceId) {
        for (Device device : devices) {
            if (device.getId().equals(deviceId))
                return device;
        }
        return null;
    }

    /**
     * Builds a fresh list on each call, so changing the result leaves devices untouched. Null
     * entries are skipped, and with no vents the result is empty rather than null.
     */
    public List<Device> getVents() {
        List<Device> vents = new ArrayList<>();
        for (Device device :
                devices) {
            if (device != null && "vent".equals(device.getType())) {
                vents.add(device);
            }
        }
        return vents;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCreated() {
        return created;
    }

    public OccupancySchedule getOccupancySchedule() {
        return occupancySchedule;
    }

    /**
     * Copies only the eight Builder fields. Ids, levels, timestamp, created, schedule, devices and
     * target temperature keep Java defaults (null, 0 or false).
     */
    private Room(Builder builder) {
        type = builder.type;
        nickname = builder.nickname;
        hasThermostat = builder.hasThermostat;
        isFrequentlyUnoccupied = builder.isFrequentlyUnoccupied;
        roomFeels = builder.roomFeels;
        numSupplyVents = builder.numSupplyVents;
        numReturnVents = builder.numReturnVents;
        controlMode = builder.controlMode;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setHasThermostat(final boolean hasThermostat) {
        this.hasThermostat = hasThermostat;
    }

    public void setFrequentlyUnoccupied(final boolean frequentlyUnoccupied) {
        isFrequentlyUnoccupied = frequentlyUnoccupied;
    }

    public void setRoomFeels(final int roomFeels) {
        this.roomFeels = roomFeels;
    }

    public void setNumSupplyVents(final int numSupplyVents) {
        this.numSupplyVents = numSupplyVents;
    }

    public void setNumReturnVents(final int numReturnVents) {
        this.numReturnVents = numReturnVents;
    }

    public void setThermostatZoneId(final String thermostatZoneId) {
        this.thermostatZoneId = thermostatZoneId;
    }

    public void updateOccupancySchedule(final OccupancySchedule occupancySchedule) {
        this.occupancySchedule = occupancySchedule;
    }

    /**
     * Replaces the whole device list, not just the vents. Sensors and the thermostat drop out
     * unless ventDevices contains them too.
     */
    public void updateVents(final List<Device> ventDevices) {
        this.devices = ventDevices;
    }

    /**
     * Integer mean of vent actual levels, truncated toward zero: vents at 50 and 75 give 125 / 2 =
     * 62. With no vents it returns 0 instead of dividing by zero.
     */
    public int getAverageActualLevel() {
        int total = 0;
        int count = 0;
        for (Device device :
                devices) {
            if ("vent".equals(device.getType())) {
                total += device.getActualLevel();
                count++;
            }
        }
        return count == 0 ? 0 : total / count;
    }

    /**
     * Same truncating mean over target levels: 40 and 45 give 85 / 2 = 42, and no vents give 0.
     */
    public int getAverageTargetLevel() {
        int total = 0;
        int count = 0;
        for (Device device :
                devices) {
            if ("vent".equals(device.getType())) {
                total += device.getTargetLevel();
                count++;
            }
        }
        return count == 0 ? 0 : total / count;
    }

    /**
     * Checks each vent against the truncated average. Targets 50 and 51 average to 50, so the vent
     * at 51 fails and the result is false. When targets differ, the average lies between the
     * lowest and highest, so at least one vent mismatches. With no vents the result is true.
     */
    public boolean areAllVentsTargetLevelEqual() {
        int averageTargetLevel = getAverageTargetLevel();
        for (Device device :
                devices) {
            if ("vent".equals(device.getType()) && device.getTargetLevel() != averageTargetLevel)
                return false;
        }
        return true;
    }

    public boolean isThereAnyVent() {
        for (Device device :
                devices) {
            if ("vent".equals(device.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts by the "sensor" type string, not through DeviceTypeMatcher as isThereKeenHomeSensor
     * does.
     */
    public int getSensorCount() {
        int count = 0;
        for (Device device :
                devices) {
            if ("sensor".equals(device.getType())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns sensor ids in list order in a new list, which is empty when there are no sensors.
     */
    public List<String> getSensorIdList() {
        List<String> sensorIdList = new ArrayList<>();
        for (Device device :
                devices) {
            if ("sensor".equals(device.getType())) {
                sensorIdList.add(device.getId());
            }
        }
        return sensorIdList;
    }

    /**
     * A sensor counts as active when its capabilities carry a temperature object; the temperature
     * value itself is not examined.
     */
    public boolean isThereActiveSensor() {
        for (Device device :
                devices) {
            if ("sensor".equals(device.getType())) {
                if (device.getCapabilities().getTemperature() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs both a temperature in the capabilities and the device's isThermostat flag.
     */
    public boolean isThereActiveThermostatSensor() {
        for (Device device :
                devices) {
            if ("sensor".equals(device.getType())) {
                if (device.getCapabilities().getTemperature() != null && device.isThermostat()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Here a sensor is whatever DeviceTypeMatcher accepts, and the provider test comes from
     * DeviceProviderMatcher.
     */
    public boolean isThereKeenHomeSensor() {
        for (Device device :
                devices) {
            if (DeviceTypeMatcher.isSensor(device) && DeviceProviderMatcher.isKeenHomeDevice(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A room holding sensors from both providers returns true here and from isThereKeenHomeSensor.
     */
    public boolean isThereNonKeenHomeSensor() {
        for (Device device :
                devices) {
            if (DeviceTypeMatcher.isSensor(device) && !DeviceProviderMatcher.isKeenHomeDevice(device)) {
                return true;
            }
        }
        return false;
    }

    public Device findKeenHomeSensor(){
        for (Device device :
                devices) {
            if (DeviceTypeMatcher.isSensor(device)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Matches thermostat-marked sensors whose capabilities report no temperature, the opposite of
     * isThereActiveThermostatSensor.
     */
    public boolean isThereInactiveThermostatSensor() {
        for (Device device :
                devices) {
            if ("sensor".equals(device.getType())) {
                if (device.getCapabilities().getTemperature() == null && device.isThermostat()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Averages only sensors that report a temperature; sensors without one are not counted. With
     * none it returns 0.
     */
    public float getAverageActiveSensorTemperature() {
        float totalTempValue = 0f;
        int sensorCount = 0;
        for (Device device :
                devices) {
            if ("sensor".equals(device.getType())) {
                if (device.getCapabilities().getTemperature() != null) {
                    totalTempValue += device.getCapabilities().getTemperature().getValue();
                    sensorCount++;
                }

            }
        }
        // Float division: readings of 20.5 and 21.0 give 41.5 / 2 = 20.75.
        return sensorCount == 0 ? 0 : totalTempValue / sensorCount;
    }

    /**
     * Returns the first device typed "thermostat" in list order, or null when there is none.
     */
    public Device getThermostat() {
        for (Device device :
                devices) {
            if ("thermostat".equals(device.getType())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Names two control-mode strings. With SOURCE retention the annotation is kept out of class
     * files, so it only marks code at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControlMode {
        String MANUAL = "manual";
        String TARGET_TEMPERATURE = "target-temperature";
    }

    /**
     * Stores the string as given; it is not checked against the ControlMode constants.
     */
    public void setControlMode(final String controlMode) {
        this.controlMode = controlMode;
    }

    public String getControlMode() {
        return controlMode;
    }

    public float getTargetTemperature() {
        return targetTemperature;
    }

    public void setTargetTemperature(float targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    /**
     * Each setter returns this so calls can chain. build() accepts any subset of values, and unset
     * fields stay null, 0 or false.
     */
    public static final class Builder {
        private String type;
        private String nickname;
        private boolean hasThermostat;
        private boolean isFrequentlyUnoccupied;
        private int roomFeels;
        private int numSupplyVents;
        private int numReturnVents;
        private String controlMode;

        public Builder() {
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public Builder hasThermostat(boolean val) {
            hasThermostat = val;
            return this;
        }

        public Builder isFrequentlyUnoccupied(boolean val) {
            isFrequentlyUnoccupied = val;
            return this;
        }

        public Builder roomFeels(int val) {
            roomFeels = val;
            return this;
        }

        public Builder numSupplyVents(int val) {
            numSupplyVents = val;
            return this;
        }

        public Builder numReturnVents(int val) {
            numReturnVents = val;
            return this;
        }

        public Builder controlMode(String val) {
            controlMode = val;
            return this;
        }

        public Room build() {
            return new Room(this);
        }
    }
}
