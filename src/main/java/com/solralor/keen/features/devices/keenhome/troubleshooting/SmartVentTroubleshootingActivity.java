/*
 * Supplies the vent layout and the bundled HTML asset that TroubleshootingActivity loads into its
 * web view to show the smart vent steps.
 */
package com.solralor.keen.features.devices.keenhome.troubleshooting;

import com.solralor.keen.R;

public class SmartVentTroubleshootingActivity extends TroubleshootingActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_keenhome_device_troubleshooting_vent;
    }

    @Override
    protected String getTroubleshootingInstructionUrl() {
        return "file:///android_asset/smart_vent_troubleshooting_instructions.html";
    }
}
