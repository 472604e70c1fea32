/*
 * Binds the views of a DeviceInformationActivity layout into the activity's fields, and clears
 * them again later. The constructor looks up each view by id in the source through the Finder and
 * assigns it to the matching field on the target. unbind sets the same fields to null and then
 * drops the target, so each binding can be cleared only once.
 */
package com.solralor.keen.features.keenhome;

import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.IdentifyDeviceNotificationBar;
import com.solralor.keen.customviews.KeenTextView;

public class DeviceInformationActivity_ViewBinding<T extends DeviceInformationActivity> implements Unbinder {
  protected T target;

  public DeviceInformationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Optional lookups leave the field null when the inflated layout has no view with that id, so
    // code reading these ten fields must allow for null.
    target.toolbar = finder.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.deviceNameTextView = finder.findOptionalViewAsType(source, R.id.device_name, "field 'deviceNameTextView'", KeenTextView.class);
    target.serialNumberTextView = finder.findOptionalViewAsType(source, R.id.serial_number, "field 'serialNumberTextView'", KeenTextView.class);
    target.firmwareVersionTextView = finder.findOptionalViewAsType(source, R.id.firmware_version, "field 'firmwareVersionTextView'", KeenTextView.class);
    target.roomLayout = finder.findOptionalViewAsType(source, R.id.room_layout, "field 'roomLayout'", LinearLayout.class);
    target.roomTitleTextView = finder.findOptionalViewAsType(source, R.id.room_title, "field 'roomTitleTextView'", KeenTextView.class);
    target.roomSpinner = finder.findOptionalViewAsType(source, R.id.room_spinner, "field 'roomSpinner'", Spinner.class);
    target.unassignedRoomTextView = finder.findOptionalViewAsType(source, R.id.room_unassigned, "field 'unassignedRoomTextView'", KeenTextView.class);
    target.roomAssignedLayout = finder.findOptionalViewAsType(source, R.id.room_assigned_layout, "field 'roomAssignedLayout'", LinearLayout.class);
    target.connectionStatusTextView = finder.findOptionalViewAsType(source, R.id.connection_status, "field 'connectionStatusTextView'", KeenTextView.class);
    // The notification bar is the one required view: Butter Knife throws at bind time if the id is
    // missing. The quoted string only names the field in that error message.
    target.identifyDeviceNotificationBar = finder.findRequiredViewAsType(source, R.id.identify_device_notification_bar, "field 'identifyDeviceNotificationBar'", IdentifyDeviceNotificationBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call lands here because the first call nulled this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.deviceNameTextView = null;
    target.serialNumberTextView = null;
    target.firmwareVersionTextView = null;
    target.roomLayout = null;
    target.roomTitleTextView = null;
    target.roomSpinner = null;
    target.unassignedRoomTextView = null;
    target.roomAssignedLayout = null;
    target.connectionStatusTextView = null;
    target.identifyDeviceNotificationBar = null;

    // Clearing the target is what marks the binding as already cleared for the check above.
    this.target = null;
  }
}
