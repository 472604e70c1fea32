/*
 * Binds RoomActivity2's views for ButterKnife. The toolbar, status texts, schedule and vents
 * layouts and identify bar go into the activity's fields, and four views get debounced click
 * listeners routed to the activity's handlers. Two of those four, the schedule view and the ecobee
 * text, are also stored as fields. unbind nulls every field and removes each listener, and throws
 * if called a second time.
 */
package com.solralor.keen.features.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.IdentifyDeviceNotificationBar;
import com.solralor.keen.customviews.KeenTextView;

public class RoomActivity2_ViewBinding<T extends RoomActivity2> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, held only so unbind can remove its listener.
   */
  private View view2131296837;

  private View view2131296847;

  private View view2131296845;

  private View view2131296818;

  public RoomActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.bridgeDisconnectedTextView = finder.findRequiredViewAsType(source, R.id.room_textview_bridgedisconnected, "field 'bridgeDisconnectedTextView'", KeenTextView.class);
    // findRequiredView is used without a class, so the field gets the view as a plain View with no
    // cast check.
    target.scheduleLayout = finder.findRequiredView(source, R.id.room_layout_schedule, "field 'scheduleLayout'");
    // This view is both a field and a click target, so it is found once and used for both.
    view = finder.findRequiredView(source, R.id.room_layout_view_schedule, "field 'viewSchedule' and method 'onScheduleClick'");
    target.viewSchedule = view;
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClick();
      }
    });
    target.ventsLayout = finder.findRequiredViewAsType(source, R.id.room_layout_vents, "field 'ventsLayout'", LinearLayout.class);
    target.smartFilterAddedAlert = finder.findRequiredViewAsType(source, R.id.room_textview_filter_added, "field 'smartFilterAddedAlert'", TextView.class);
    view = finder.findRequiredView(source, R.id.room_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView' and method 'onEcobeeDisconnectedClick'");
    // castView checks the already-found view against KeenTextView before storing it; the listener
    // is then set on that same view.
    target.ecobeeDisconnectedTextView = finder.castView(view, R.id.room_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView'", KeenTextView.class);
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEcobeeDisconnectedClick();
      }
    });
    target.identifyDeviceNotificationBar = finder.findRequiredViewAsType(source, R.id.identify_device_notification_bar, "field 'identifyDeviceNotificationBar'", IdentifyDeviceNotificationBar.class);
    // The add-vent and done views get handlers but no field on the target.
    view = finder.findRequiredView(source, R.id.room_textview_addsmartvent, "method 'onAddSmarterVentClick'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSmarterVentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.room_button_done, "method 'onDoneButtonClick'");
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.bridgeDisconnectedTextView = null;
    target.scheduleLayout = null;
    target.viewSchedule = null;
    target.ventsLayout = null;
    target.smartFilterAddedAlert = null;
    target.ecobeeDisconnectedTextView = null;
    target.identifyDeviceNotificationBar = null;

    // Each listener is removed before its field is nulled, releasing the listener's hold on the
    // target.
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;

    this.target = null;
  }
}
