/*
 * Sensor version of the add-device screen. It inflates the sensor layout, which must hold the
 * troubleshoot button that the base class wires, and a tap on that button opens
 * SensorTroubleshootingActivity.
 */
package com.solralor.keen.features.devices.keenhome.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solralor.keen.R;
import com.solralor.keen.features.devices.keenhome.troubleshooting.SensorTroubleshootingActivity;

public class AddKeenHomeSensorFragment extends AddKeenHomeDeviceFragment {
    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_keenhome_sensor, container, false);
    }

    @Override
    protected void showTroubleshootingInstructions() {
        startActivity(new Intent(getContext(), SensorTroubleshootingActivity.class));
    }
}
