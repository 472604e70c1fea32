/*
 * Fills SensorInformationActivity's view fields from the source through Finder and wires the
 * ecobee-disconnected view's click to onEcobeeDisconnectedClick. The constructor does all lookups
 * at once. unbind nulls every field and detaches the click listener, and it may run only once.
 */
package com.solralor.keen.features.ecobee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class SensorInformationActivity_ViewBinding<T extends SensorInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable view so that unbind can remove its listener.
   */
  private View view2131296922;

  public SensorInformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup casts the view to the field's type, and the quoted text names the field
    // in the lookup's messages.
    target.deviceTypeTextView = finder.findRequiredViewAsType(source, R.id.sensorinformation_textview_devicetype, "field 'deviceTypeTextView'", KeenTextView.class);
    target.deviceNameTextView = finder.findRequiredViewAsType(source, R.id.sensorinformation_textview_devicename, "field 'deviceNameTextView'", KeenTextView.class);
    target.roomSpinner = finder.findRequiredViewAsType(source, R.id.sensorinformation_spinner_room, "field 'roomSpinner'", Spinner.class);
    target.roomLayout = finder.findRequiredViewAsType(source, R.id.sensorinformation_layout_room, "field 'roomLayout'", LinearLayout.class);
    target.roomTitleTextView = finder.findRequiredViewAsType(source, R.id.sensorinformation_textview_roomtitle, "field 'roomTitleTextView'", KeenTextView.class);
    target.deviceCodeTextView = finder.findRequiredViewAsType(source, R.id.sensorinformation_textview_devicecode, "field 'deviceCodeTextView'", KeenTextView.class);
    target.roomAssignedLayout = finder.findRequiredViewAsType(source, R.id.sensorinformation_layout_roomassigned, "field 'roomAssignedLayout'", LinearLayout.class);
    // This view serves both a field and a click method, so it is found untyped first and then
    // cast.
    view = finder.findRequiredView(source, R.id.sensorinformation_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView' and method 'onEcobeeDisconnectedClick'");
    target.ecobeeDisconnectedTextView = finder.castView(view, R.id.sensorinformation_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView'", KeenTextView.class);
    view2131296922 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEcobeeDisconnectedClick();
      }
    });
    target.thermostatNameTextView = finder.findRequiredViewAsType(source, R.id.sensorinformation_textview_thermostatname, "field 'thermostatNameTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails with IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceTypeTextView = null;
    target.deviceNameTextView = null;
    target.roomSpinner = null;
    target.roomLayout = null;
    target.roomTitleTextView = null;
    target.deviceCodeTextView = null;
    target.roomAssignedLayout = null;
    target.ecobeeDisconnectedTextView = null;
    target.thermostatNameTextView = null;

    // Detaching the listener stops the view from holding the binding and its activity.
    view2131296922.setOnClickListener(null);
    view2131296922 = null;

    this.target = null;
  }
}
