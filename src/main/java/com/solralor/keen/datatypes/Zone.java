/*
 * Groups the rooms served by one thermostat, together with home settings that User.createZones
 * copies in, an optional Nest home and a zone number. The room list is kept in order of creation
 * time, then by id: addRoom re-sorts after every insert, and sortRooms can be called again after
 * rooms change.
 */
package com.solralor.keen.datatypes;

import com.solralor.keen.features.nest.API.NestHome;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Zone {
    private Device thermostat;
    private List<Room> rooms;
    private Bridge bridge;
    private String hvacMode;
    private String flowMode;
    private String timezone;
    private String zipcode;
    private String nestHomeId;
    private String nestThermostatId;
    private NestHome nestHome;
    private int zoneNumber;

    /**
     * rooms starts out empty, so getRoomCount and getRooms never see null.
     */
    public Zone() {
        rooms = new ArrayList<>();
    }

    /**
     * The whole list is re-sorted on every add.
     */
    public void addRoom(Room room) {
        rooms.add(room);
        sortRooms();
    }

    public int getRoomCount() {
        return rooms.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getRoomCount() - 1.
     */
    public Room getRoom(int index) {
        return rooms.get(index);
    }

    public void setThermostat(Device device) {
        this.thermostat = device;
    }

    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    public void setHvacMode(String hvacMode) {
        this.hvacMode = hvacMode;
    }

    public void setFlowMode(String flowMode) {
        this.flowMode = flowMode;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setNestHomeId(String nestHomeId) {
        this.nestHomeId = nestHomeId;
    }

    public void setNestThermostatId(String nestThermostatId) {
        this.nestThermostatId = nestThermostatId;
    }

    public void setNestHome(NestHome nestHome) {
        this.nestHome = nestHome;
    }

    public void setZoneNumber(int zoneNumber) {
        this.zoneNumber = zoneNumber;
    }

    public Device getThermostat() {
        return thermostat;
    }

    /**
     * Returns the live list, so rooms added through it skip the sorting done by addRoom.
     */
    public List<Room> getRooms() {
        return rooms;
    }

    public void sortRooms() {
        // A new format is made for each call, so comparators from separate sortRooms calls share
        // none.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        Collections.sort(rooms, new Comparator<Room>() {
            @Override
            public int compare(final Room room1, final Room room2) {
                try {
                    // A trailing Z is replaced by a fixed -0700 offset so the pattern can parse
                    // it. Both sides get the same shift, so the order between such times is kept.
                    // When two times are equal, the ids are compared as strings, so id "10" sorts
                    // before id "9". A null created value throws outside the try.
                    int compareValue = dateFormat.parse(room1.getCreated().replace("Z", "-0700")).compareTo(dateFormat.parse(room2.getCreated().replace("Z", "-0700")));
                    if (compareValue == 0) {
                        compareValue = room1.getId().compareTo(room2.getId());
                    }
                    return compareValue;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
    }

    public Bridge getBridge() {
        return bridge;
    }

    public String getHvacMode() {
        return hvacMode;
    }

    public String getFlowMode() {
        return flowMode;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getNestHomeId() {
        return nestHomeId;
    }

    public String getNestThermostatId() {
        return nestThermostatId;
    }

    public NestHome getNestHome() {
        return nestHome;
    }

    public int getZoneNumber() {
        return zoneNumber;
    }
}
