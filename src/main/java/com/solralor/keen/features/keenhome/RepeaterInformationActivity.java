/*
 * Shows the device information screen for a repeater. It supplies its own layout and popup menu,
 * and sends the menu's edit-name and delete choices to handlers in DeviceInformationActivity. It
 * has no identify case.
 */
package com.solralor.keen.features.keenhome;

import android.view.MenuItem;

import com.solralor.keen.R;

public class RepeaterInformationActivity extends DeviceInformationActivity {

  @Override
  protected boolean onMenuItemClick(final MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.action_edit_device_name:
        onEditDeviceNameRequest();
        break;
      case R.id.action_delete_from_system:
        onDeleteFromSystemRequest();
        break;
    }
    // Returns false for every item, handled or not; ids outside the two cases are ignored.
    return false;
  }

  @Override
  protected int getPopupMenuLayout() {
    return R.menu.menu_device_information_repeater;
  }

  @Override
  protected int getContentViewLayoutResId() {
    return R.layout.activity_keenhome_device_information_repeater;
  }
}
