/*
 * Builds a two-entry string map of device-list options. For example, assigned true and full false
 * gives filter=assigned and full=false, while assigned false gives filter=unassigned.
 */
package com.solralor.keen.datatypes;

import java.util.HashMap;
import java.util.Map;

public class GetDevicesRequestClass {
    
    public static Map<String, String> getDevicesRequestMap(boolean assigned, boolean full) {
        String filter = assigned ? "assigned" : "unassigned";
        String fullString = full? "true" : "false";
        Map<String, String> m = new HashMap<>();
        m.put("filter", filter);
        m.put("full", fullString);
        return m;

    }
}
