/*
 * Checks DeviceTypeMatcher.isSensor on a sensor, on a vent and on an unknown type string.
 */
package com.solralor.keen.datatypes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device lists pick each row's kind through DeviceTypeMatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTypeMatcherTest {

    private static Device device(String type) {
        // Going through Gson sets the type as a JSON reply would. The id is fixed, since only the
        // type matters here.
        return new Gson().fromJson("{\"id\":\"1\",\"type\":\"" + type + "\"}", Device.class);
    }

    @Test
    public void onlySensorsAreSensorsAndUnknownTypesAreRefused() {
        assertTrue(DeviceTypeMatcher.isSensor(device(Device.Type.SENSOR)));
        assertFalse(DeviceTypeMatcher.isSensor(device(Device.Type.VENT)));
        try {
            DeviceTypeMatcher.isSensor(device("toaster"));
            // Reached only if isSensor returns for the unknown type; an IllegalStateException
            // skips it.
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
