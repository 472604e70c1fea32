/*
 * Supplies the repeater layout and the bundled HTML asset that TroubleshootingActivity loads into
 * its web view to show the repeater steps.
 */
package com.solralor.keen.features.devices.keenhome.troubleshooting;

import com.solralor.keen.R;

public class RepeaterTroubleshootingActivity extends TroubleshootingActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_keenhome_device_troubleshooting_repeater;
    }

    @Override
    protected String getTroubleshootingInstructionUrl() {
        return "file:///android_asset/repeater_troubleshooting_instructions.html";
    }
}
