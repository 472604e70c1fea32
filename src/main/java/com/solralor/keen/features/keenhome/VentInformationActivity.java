/*
 * Shows the device information screen for a vent. It supplies its own layout and popup menu, and
 * sends the menu's edit-name, identify and delete choices to handlers in
 * DeviceInformationActivity.
 */
package com.solralor.keen.features.keenhome;

import android.view.MenuItem;

import com.solralor.keen.R;

public class VentInformationActivity extends DeviceInformationActivity {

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
    // Returns false for every item, handled or not; other ids are ignored.
    return false;
  }

  @Override
  protected int getPopupMenuLayout() {
    return R.menu.menu_device_information_vent;
  }

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.activity_keenhome_device_information_vent;
  }
}
