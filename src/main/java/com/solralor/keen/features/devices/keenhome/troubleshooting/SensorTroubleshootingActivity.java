/*
 * Supplies the sensor layout and the bundled HTML asset that TroubleshootingActivity loads into
 * its web view to show the sensor steps.
 */
package com.solralor.keen.features.devices.keenhome.troubleshooting;

import com.solralor.keen.R;

public class SensorTroubleshootingActivity extends TroubleshootingActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_keenhome_device_troubleshooting_sensor;
    }

    @Override
    protected String getTroubleshootingInstructionUrl() {
        return "file:///android_asset/sensor_troubleshooting_instructions.html";
    }
}
