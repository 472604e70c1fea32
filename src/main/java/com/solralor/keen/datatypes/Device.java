/*
 * Holds one device record parsed from JSON by Gson, where the SerializedName keys map snake_case
 * keys onto the fields, and carries it between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. Four getters return defaults instead of missing values: both levels, the HVAC state
 * and the program. The nested annotation types only hold string constants for program, HVAC state,
 * HVAC mode and device type, and DeviceTypeMatcher switches on the Type values.
 */
package com.solralor.keen.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class Device implements Parcelable {
    private String id;

    @SerializedName("bridge_id")
    private String bridgeId;

    /**
     * Boxed types let a key missing from JSON stay null here. getActualLevel and getTargetLevel
     * turn null into 0, while getBatteryPct and getObstructed pass null through.
     */
    @SerializedName("actual_level")
    private Integer actualLevel;

    @SerializedName("battery_pct")
    private Integer batteryPct;

    @SerializedName("target_level")
    private Integer targetLevel;

    @SerializedName("is_obstructed")
    private Boolean obstructed;

    private String name;

    private String type;

    @SerializedName("part_number")
    private String partNumber;

    @SerializedName("serial_number")
    private String serialNumber;

    @SerializedName("firmware_build")
    private String firmwareBuild;

    private Filter filter;

    @SerializedName("thermostat_id")
    private String thermostatId;

    @SerializedName("room_id")
    private String roomId;

    private Capabilities capabilities;

    @SerializedName("provider_name")
    private String providerName;

    /**
     * This is a primitive, so a missing key reads as false. The same goes for connected, while the
     * float fields read as 0.0.
     */
    @SerializedName("is_thermostat")
    private boolean isThermostat;

    private String code;

    @SerializedName("hvac_mode")
    private String hvacMode;

    @SerializedName("hvac_state")
    private String hvacState;

    /**
     * It has no SerializedName. It is set through setPreviousHvacState and parcelled with the
     * rest, and the OFF fallback in getHvacState does not apply to it.
     */
    private String previousHvacState;

    @SerializedName("heat_set_point")
    private float heatSetPoint;

    @SerializedName("cool_set_point")
    private float coolSetPoint;

    @SerializedName("min_set_delta")
    private float minSetDelta;

    /**
     * Either array may be null. writeFloatArray and createFloatArray keep a null array as null
     * across a parcel.
     */
    @SerializedName("heat_set_range")
    private float[] heatSetRange;

    @SerializedName("cool_set_range")
    private float[] coolSetRange;

    private Date updated;

    private Date created;

    @SerializedName("ambient_temperature")
    private float ambientTemperature;

    private String program;

    @SerializedName("is_connected")
    private boolean connected;

    public void setHvacState(String hvacState) {
        this.hvacState = hvacState;
    }

    public void setPreviousHvacState(String previousHvacState) {
        this.previousHvacState = previousHvacState;
    }

    public void setName(String value) {
        name = value;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * A Parcel stores no field names, so each read must use the same method and position as its
     * write in writeToParcel. One read out of place shifts every field after it.
     */
    protected Device(Parcel in) {
        id = in.readString();
        bridgeId = in.readString();
        // readValue restores either null or the boxed value that writeValue stored, so absent
        // levels, battery and obstruction stay absent after parcelling.
        actualLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        batteryPct = (Integer) in.readValue(Integer.class.getClassLoader());
        targetLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        obstructed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        name = in.readString();
        type = in.readString();
        partNumber = in.readString();
        serialNumber = in.readString();
        firmwareBuild = in.readString();
        // The nested Filter and Capabilities are read with their own class loaders. A null written
        // by writeParcelable comes back as null.
        filter = in.readParcelable(Filter.class.getClassLoader());
        thermostatId = in.readString();
        roomId = in.readString();
        capabilities = in.readParcelable(Capabilities.class.getClassLoader());
        providerName = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true.
        isThermostat = in.readByte() != 0;
        code = in.readString();
        hvacMode = in.readString();
        hvacState = in.readString();
        previousHvacState = in.readString();
        heatSetPoint = in.readFloat();
        coolSetPoint = in.readFloat();
        minSetDelta = in.readFloat();
        heatSetRange = in.createFloatArray();
        coolSetRange = in.createFloatArray();
        // Dates come back from epoch milliseconds. A null date was written as 0, so it returns as
        // a Date at the epoch instant rather than as null.
        updated = new Date(in.readLong());
        created = new Date(in.readLong());
        ambientTemperature = in.readFloat();
        program = in.readString();
        connected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bridgeId);
        dest.writeValue(actualLevel);
        dest.writeValue(batteryPct);
        dest.writeValue(targetLevel);
        dest.writeValue(obstructed);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(partNumber);
        dest.writeString(serialNumber);
        dest.writeString(firmwareBuild);
        dest.writeParcelable(filter, flags);
        dest.writeString(thermostatId);
        dest.writeString(roomId);
        dest.writeParcelable(capabilities, flags);
        dest.writeString(providerName);
        dest.writeByte((byte) (isThermostat ? 1 : 0));
        dest.writeString(code);
        dest.writeString(hvacMode);
        dest.writeString(hvacState);
        dest.writeString(previousHvacState);
        dest.writeFloat(heatSetPoint);
        dest.writeFloat(coolSetPoint);
        dest.writeFloat(minSetDelta);
        dest.writeFloatArray(heatSetRange);
        dest.writeFloatArray(coolSetRange);
        // writeLong needs a primitive, so a null date is sent as 0L.
        dest.writeLong(updated != null ? updated.getTime() : 0L);
        dest.writeLong(created != null ? created.getTime() : 0L);
        dest.writeFloat(ambientTemperature);
        dest.writeString(program);
        dest.writeByte((byte) (connected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Device objects and typed arrays from a
     * Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getBridgeId() {
        return bridgeId;
    }

    /**
     * The declared type is Integer, but the method never returns null: a missing target level
     * comes back as 0.
     */
    public Integer getTargetLevel() {
        if (this.targetLevel != null) {
            return this.targetLevel;
        }
        return 0;
    }

    public Integer getActualLevel() {
        if (this.actualLevel != null) {
            return this.actualLevel;
        }
        return 0;
    }

    public Boolean getObstructed() {
        return obstructed;
    }

    public Integer getBatteryPct() {
        return batteryPct;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getFirmwareBuild() {
        return firmwareBuild;
    }

    public Filter getFilter() {
        return filter;
    }

    public String getThermostatId() {
        return thermostatId;
    }

    public String getRoomId() {
        return roomId;
    }

    public Capabilities getCapabilities() {
        return capabilities;
    }

    public String getProviderName() {
        return providerName;
    }

    public boolean isThermostat() {
        return isThermostat;
    }

    public String getCode() {
        return code;
    }

    public String getHvacMode() {
        return hvacMode;
    }

    /**
     * A missing state is reported as "off". The field itself stays null, so parcels and toString
     * still see null.
     */
    public String getHvacState() {
        if (this.hvacState == null) {
            return EcobeeHvacState.OFF;
        }
        return hvacState;
    }

    public String getPreviousHvacState() {
        return previousHvacState;
    }

    public float getHeatSetPoint() {
        return heatSetPoint;
    }

    public float getCoolSetPoint() {
        return coolSetPoint;
    }

    public float getMinSetDelta() {
        return minSetDelta;
    }

    public float[] getHeatSetRange() {
        return heatSetRange;
    }

    public float[] getCoolSetRange() {
        return coolSetRange;
    }

    public Date getUpdated() {
        return updated;
    }

    public Date getCreated() {
        return created;
    }

    public float getAmbientTemperature() {
        return ambientTemperature;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Any value other than home, away or sleep, a missing one included, is replaced with HOME and
     * stored back in the field, so later reads and parcelling also see "home".
     */
    public String getProgram() {
        switch (program != null ? program : "") {
            case EcobeeProgram.AWAY:
            case EcobeeProgram.HOME:
            case EcobeeProgram.SLEEP:
                break;
            default:
                program = EcobeeProgram.HOME;
        }
        return program;
    }


    /**
     * With SOURCE retention the annotations vanish after compilation. Their fields are implicitly
     * public static final constants, which is why they can serve as switch case labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EcobeeProgram {
        String HOME = "home";
        String AWAY = "away";
        String SLEEP = "sleep";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EcobeeHvacState {
        String OFF = "off";
        String COOL = "cool";
        String HEAT = "heat";
        String FAN = "fan";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EcobeeHvacMode {
        String OFF = "off";
        String AUTO = "auto";
        String COOL = "cool";
        String AUX_HEAT_ONLY = "auxHeatOnly";
        String HEAT = "heat";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String BRIDGE = "bridge";
        String THERMOSTAT = "thermostat";
        String REPEATER = "repeater";
        String VENT = "vent";
        String SENSOR = "sensor";
    }

    /**
     * The output covers only the identity, level, battery, naming and filter fields. The HVAC,
     * thermostat, room and date fields are left out.
     */
    @Override
    public String toString() {
        return "Device{" +
                "id='" + id + '\'' +
                ", bridgeId='" + bridgeId + '\'' +
                ", targetLevel=" + targetLevel +
                ", actualLevel=" + actualLevel +
                ", obstructed=" + obstructed +
                ", batteryPct=" + batteryPct +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", partNumber='" + partNumber + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", firmwareBuild='" + firmwareBuild + '\'' +
                ", filter=" + filter +
                '}';
    }
}
