/*
 * Tagged item for one mixed list, where each instance is a header, a Keen device, a Nest home, an
 * ecobee sensor or an ecobee thermostat. getType tells which fields are filled. The constructor is
 * private, so instances come only from the factories. A header has a null device and nest home, a
 * Nest entry has only nestHome, and the three device kinds have only device, each with an empty
 * header string.
 */
package com.solralor.keen.datatypes;

import com.solralor.keen.features.nest.API.NestHome;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class for listing Keen and Nest Devices result in a single list.
 */

public class ConnectedDevice {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
        int HEADER = 0;
        int KEEN_DEVICE = 1;
        int NEST_DEVICE = 2;
        int ECOBEE_SENSOR = 3;
        int ECOBEE_THERMOSTAT = 4;
    }

    private Device device;
    private NestHome nestHome;
    private String header;
    /**
     * Only createHeader can set this flag, and every other factory passes false.
     */
    private boolean isEcobeeHeader = false;
    private int type;



    private ConnectedDevice(Device device, NestHome nestHome, String header, @DeviceType int type, boolean isEcobeeHeader) {
        this.device = device;
        this.header = header;
        this.type = type;
        this.nestHome = nestHome;
        this.isEcobeeHeader = isEcobeeHeader;
    }

    public static ConnectedDevice createKeenDevice(Device device) {
        return new ConnectedDevice(device, null, "", DeviceType.KEEN_DEVICE, false);
    }

    public static ConnectedDevice createNestDevice(NestHome nestHome) {
        return new ConnectedDevice(null, nestHome, "", DeviceType.NEST_DEVICE, false);
    }

    public static ConnectedDevice createEcobeeSensor(Device device) {
        return new ConnectedDevice(device, null, "", DeviceType.ECOBEE_SENSOR, false);
    }

    public static ConnectedDevice createEcobeeThermostat(Device device) {
        return new ConnectedDevice(device, null, "", DeviceType.ECOBEE_THERMOSTAT, false);
    }

    /**
     * The only factory that takes header text and the ecobee flag, leaving device and nestHome
     * null.
     */
    public static ConnectedDevice createHeader(String header, boolean isEcobeeHeader) {
        return new ConnectedDevice(null, null, header, DeviceType.HEADER, isEcobeeHeader);
    }

    public Device getDevice() {
        return device;
    }

    public String getHeader() {
        return this.header;
    }

    public int getType() {
        return this.type;
    }

    public NestHome getNestHome() {
        return nestHome;
    }

    public boolean isEcobeeHeader() {
        return isEcobeeHeader;
    }

}
