/*
 * Links ThermostatInformationActivity's annotated view fields and click methods to the inflated
 * layout. The constructor looks up each required view by id, assigns it to the target's field, and
 * attaches click listeners that call the target's handler methods. The three clickable views are
 * kept in fields so that unbind can detach their listeners, clear the target's view fields and
 * release the target.
 */
package com.solralor.keen.features.ecobee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class ThermostatInformationActivity_ViewBinding<T extends ThermostatInformationActivity> implements Unbinder {
  protected T target;

  private View view2131296999;

  private View view2131296994;

  private View view2131296990;

  /**
   * Each required lookup fails if its id is missing or the view has the wrong type; the
   * description string names the field or method in that error.
   */
  public ThermostatInformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.thermostatinformation_textview_name, "field 'nameTextView'", TextView.class);
    target.lastUpdateTextView = finder.findRequiredViewAsType(source, R.id.thermostatinformation_textview_lastupdate, "field 'lastUpdateTextView'", TextView.class);
    target.roomLayout = finder.findRequiredViewAsType(source, R.id.thermostatinformation_layout_room, "field 'roomLayout'", LinearLayout.class);
    target.roomTitleTextView = finder.findRequiredViewAsType(source, R.id.thermostatinformation_textview_roomtitle, "field 'roomTitleTextView'", KeenTextView.class);
    target.roomSpinner = finder.findRequiredViewAsType(source, R.id.thermostatinformation_spinner_room, "field 'roomSpinner'", Spinner.class);
    // This view both fills unassignedTextView and forwards clicks to onUnAssignedClick, so it is
    // found once and then cast.
    view = finder.findRequiredView(source, R.id.thermostatinformation_textview_unassigned, "field 'unassignedTextView' and method 'onUnAssignedClick'");
    target.unassignedTextView = finder.castView(view, R.id.thermostatinformation_textview_unassigned, "field 'unassignedTextView'", KeenTextView.class);
    view2131296999 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnAssignedClick();
      }
    });
    target.roomAssignedLayout = finder.findRequiredViewAsType(source, R.id.thermostatinformation_layout_roomassigned, "field 'roomAssignedLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.thermostatinformation_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView' and method 'onEcobeeDisconnectedClick'");
    target.ecobeeDisconnectedTextView = finder.castView(view, R.id.thermostatinformation_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView'", KeenTextView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEcobeeDisconnectedClick();
      }
    });
    // The disconnect button has no field on the target and is held only here, so its listener can
    // be removed in unbind.
    view = finder.findRequiredView(source, R.id.thermostatinformation_button_disconnectthermostat, "method 'onDisconnectThermostatClick'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisconnectThermostatClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.lastUpdateTextView = null;
    target.roomLayout = null;
    target.roomTitleTextView = null;
    target.roomSpinner = null;
    target.unassignedTextView = null;
    target.roomAssignedLayout = null;
    target.ecobeeDisconnectedTextView = null;

    // Detaches the listeners before releasing the views, so the released views no longer call back
    // into the activity.
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;

    this.target = null;
  }
}
