/*
 * Holds a home's zones in order and maps a flat position index onto them. Each zone takes a block
 * of its room count plus two positions, plus one more when that count is even.
 * getZonePlusRoomCount, getRoom and getZone all use that block size. A last zone with no
 * thermostat serves as the home's other zone.
 */
package com.solralor.keen.datatypes;

import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.features.nest.API.NestHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZonedHome {

    private List<Zone> zones = new ArrayList<>();

    private Zone otherZone;

    public ZonedHome() {
    }

    public void setOtherZone(Zone zone){
        otherZone = zone;
    }

    public void addZone(Zone zone){
        zones.add(zone);
    }

    /**
     * Zones of 3 and 2 rooms give 2 + 4 + 3 + 1 = 10.
     */
    public int getZonePlusRoomCount(){
        int result = zones.size();
        for(Zone zone :  zones){
            result += zone.getRoomCount() + 1;
            if(zone.getRoomCount() % 2 == 0)
                result++;
        }

        return result;
    }

    public List<Zone> getZones(){
        return zones;
    }

    /**
     * Rooms sit from position 1 of each block, so for zones of 3 and 2 rooms they are at positions
     * 1-3 and 6-7, and position 8 onward returns null.
     */
    public Room getRoom(int i){
        int j = 1;
        for(Zone zone : zones){
            if(zone.getRoomCount() + j > i){
                return zone.getRoom(i - j);
            }
            j+= zone.getRoomCount() + 1 + 1;
            if(zone.getRoomCount() % 2 == 0)
                j++;
        }
        return null;
    }

    /**
     * Returns the zone whose block holds i: with 3 and 2 rooms, 0-4 give the first zone and 5
     * onward the second; a negative i or an empty list gives null.
     */
    public Zone getZone(int i){
        int j = 0;
        Zone result = null;
        for(Zone zone : zones){
            if( j > i){
                return result;
            }
            j += zone.getRoomCount() + 1 + 1;
            if(zone.getRoomCount() % 2 == 0)
                j++;
            result = zone;
        }
        return result;
    }

    public void updateOtherZoneHvacMode(String hvacMode){
        Zone zone = zones.get(zones.size() - 1);
        if(zone.getThermostat() == null) {
            zone.setHvacMode(hvacMode);
            KeenApplication.getInstance().getCurrentUser().storeZonedHome();
        }
    }

    /**
     * If the last zone has a thermostat, the otherZone field is appended, so setOtherZone must
     * have been called first; the home is saved either way.
     */
    public void updateOtherNestHome(NestHome nestHome){
        Zone zone = zones.get(zones.size() - 1);
        if(zone.getThermostat() == null){
            zone.setNestHome(nestHome);
        } else{
            otherZone.setNestHome(nestHome);
            addZone(otherZone);
        }
        KeenApplication.getInstance().getCurrentUser().storeZonedHome();
    }

    /**
     * Returns the list's last zone, not the otherZone field.
     */
    public Zone getOtherZone(){
        Zone zone = zones.get(zones.size() - 1);
        if(zone.getThermostat() == null){
            return zone;
        }

        return null;
    }

    public void setZoneNumbers(){
        int i = 0;
        for(Zone zone: zones){
            zone.setZoneNumber(i + 1);
            i++;
        }
    }

    /**
     * Puts the oldest thermostat first and breaks ties by id; every zone must have a thermostat.
     */
    public void sortZones(){
        Collections.sort(zones, new Comparator<Zone>() {
            @Override
            public int compare(Zone lhs, Zone rhs) {
                if(lhs.getThermostat().getCreated().getTime() > rhs.getThermostat().getCreated().getTime())
                    return 1;
                else if(lhs.getThermostat().getCreated().getTime() == rhs.getThermostat().getCreated().getTime())
                    return lhs.getThermostat().getId().compareTo(rhs.getThermostat().getId());
                else
                    return -1;
            }
        });
    }

    public List<Device> getThermostats(){
        List<Device> list = new ArrayList<>();
        for(Zone zone : zones){
            if(zone.getThermostat() != null){
                list.add(zone.getThermostat());
            }
        }
        return list;
    }

    public boolean isThereAnyThermostat(){
        for(Zone zone: zones){
            if(zone.getThermostat() != null){
                return true;
            }
        }

        return false;
    }
}
