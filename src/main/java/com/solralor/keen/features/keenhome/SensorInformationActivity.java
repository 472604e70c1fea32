/*
 * Shows the device information screen for a sensor. Besides its layout and menu, it overrides two
 * hooks of the inherited identify flow. After a successful identify it opens
 * IdentifySensorDialogFragment for the current device, and it keeps the success result visible for
 * one second.
 */
package com.solralor.keen.features.keenhome;

import android.view.MenuItem;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.dto.DeviceDtoParcelImpl;

import java.util.concurrent.TimeUnit;

public class SensorInformationActivity extends DeviceInformationActivity {

  @Override
  protected boolean onMenuItemClick(final MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.action_edit_device_name:
        onEditDeviceNameRequest();
        break;
      case R.id.action_identify:
        onIdentifyRequest();
        break;
      case R.id.action_delete_from_system:
        onDeleteFromSystemRequest();
        break;
    }
    // Returns false for every item; ids other than edit name, identify and delete are ignored.
    return false;
  }

  @Override
  protected int getPopupMenuLayout() {
    return R.menu.menu_device_information_sensor;
  }

  @Override
  protected void postSuccessIdentificationResultAction() {
    // The device is wrapped in DeviceDtoParcelImpl so it can travel in the fragment's arguments.
    // TAG names the dialog within the fragment manager.
    IdentifySensorDialogFragment.newInstance(new DeviceDtoParcelImpl(getDevice()))
            .show(getSupportFragmentManager(), IdentifySensorDialogFragment.TAG);
  }

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.activity_keenhome_device_information_sensor;
  }

  @Override
  protected long successIdentificationResultVisibilityDurationMilliseconds() {
    // TimeUnit converts 1 second into 1000 milliseconds.
    return TimeUnit.SECONDS.toMillis(1);
  }
}
