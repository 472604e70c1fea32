/*
 * Connects the room screen's layout to DemoRoomActivity. The constructor looks up each required
 * view through the Finder, stores typed views in the activity's fields and attaches debounced
 * click listeners that call the activity's handlers. Clicked views are also kept in private fields
 * so that unbind can later detach their listeners and clear the activity's view fields. unbind
 * works once; the cleared target makes a second call throw.
 */
package com.solralor.keen.features.demo;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.RoomFeelsSeekbar;

public class DemoRoomActivity_ViewBinding<T extends DemoRoomActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these private view fields keeps one clicked view, only so that unbind can remove its
   * listener.
   */
  private View view2131296845;

  private View view2131296826;

  private View view2131296822;

  private View view2131296824;

  private View view2131296825;

  private View view2131296823;

  private View view2131296828;

  private View view2131296830;

  private View view2131296827;

  private View view2131296829;

  private View view2131296818;

  private View view2131296851;

  /**
   * Views are looked up in source in this order. Each required lookup fails with the quoted field
   * or method name when the view is absent, so a layout change shows which binding broke.
   */
  public DemoRoomActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.bridgeDisconnectedTextView = finder.findRequiredViewAsType(source, R.id.room_textview_bridgedisconnected, "field 'bridgeDisconnectedTextView'", KeenTextView.class);
    // The schedule text view is both a field and a click target, so it is found once, cast for the
    // field and kept for unbind.
    view = finder.findRequiredView(source, R.id.room_textview_schedule, "field 'roomScheduleTextview' and method 'onScheduleClick'");
    target.roomScheduleTextview = finder.castView(view, R.id.room_textview_schedule, "field 'roomScheduleTextview'", KeenTextView.class);
    view2131296851 = view;
    // The debouncing listener lets one click through and drops rapid repeats, so a double tap does
    // not start the schedule screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClick();
      }
    });
    target.roomTypeSpinner = finder.findRequiredViewAsType(source, R.id.room_spinner_roomtype, "field 'roomTypeSpinner'", Spinner.class);
    target.roomNicknameEditText = finder.findRequiredViewAsType(source, R.id.room_edittext_nickname, "field 'roomNicknameEditText'", KeenEditText.class);
    target.roomThermostatSwitch = finder.findRequiredViewAsType(source, R.id.room_switch_thermostat, "field 'roomThermostatSwitch'", SwitchCompat.class);
    target.roomOccupationSwitch = finder.findRequiredViewAsType(source, R.id.room_switch_occupation, "field 'roomOccupationSwitch'", SwitchCompat.class);
    target.roomFeelsSeekbar = finder.findRequiredViewAsType(source, R.id.room_seekbar_feels, "field 'roomFeelsSeekbar'", RoomFeelsSeekbar.class);
    target.numOfSupplyVentsTextView = finder.findRequiredViewAsType(source, R.id.room_textview_numofsupplyvents, "field 'numOfSupplyVentsTextView'", KeenTextView.class);
    target.numOfReturnVentsTextView = finder.findRequiredViewAsType(source, R.id.room_textview_numofreturnvents, "field 'numOfReturnVentsTextView'", KeenTextView.class);
    target.ventsLayout = finder.findRequiredViewAsType(source, R.id.room_layout_vents, "field 'ventsLayout'", LinearLayout.class);
    // The add-vent view only carries a click, so it is found without a cast.
    view = finder.findRequiredView(source, R.id.room_textview_addsmartvent, "method 'onAddSmarterVentClick'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSmarterVentClick();
      }
    });
    // All five info icons call the same handler with the clicked view, which onInfoImageClick
    // switches on by id.
    view = finder.findRequiredView(source, R.id.room_imageview_infothermostat, "method 'onInfoImageClick'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_imageview_infooccupation, "method 'onInfoImageClick'");
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_imageview_inforoomfeel, "method 'onInfoImageClick'");
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_imageview_infosupplyvents, "method 'onInfoImageClick'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_imageview_inforeturnvents, "method 'onInfoImageClick'");
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoImageClick(p0);
      }
    });
    // The four plus and minus icons likewise share onPlusMinusClick, each passing the clicked
    // view.
    view = finder.findRequiredView(source, R.id.room_imageview_minussuppylvents, "method 'onPlusMinusClick'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusMinusClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_imageview_plussuplyvents, "method 'onPlusMinusClick'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusMinusClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_imageview_minusreturnvents, "method 'onPlusMinusClick'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusMinusClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.room_imageview_plusreturnvents, "method 'onPlusMinusClick'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusMinusClick(p0);
      }
    });
    // The Done button triggers validation and saving in onDoneButtonClick.
    view = finder.findRequiredView(source, R.id.room_button_done, "method 'onDoneButtonClick'");
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  /**
   * Clears in a fixed order: the check, then the activity's view fields, then each listener and
   * stored view, and finally target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views.
    target.toolbar = null;
    target.bridgeDisconnectedTextView = null;
    target.roomScheduleTextview = null;
    target.roomTypeSpinner = null;
    target.roomNicknameEditText = null;
    target.roomThermostatSwitch = null;
    target.roomOccupationSwitch = null;
    target.roomFeelsSeekbar = null;
    target.numOfSupplyVentsTextView = null;
    target.numOfReturnVentsTextView = null;
    target.ventsLayout = null;

    // Removing the listeners drops their hold on the activity, since each listener calls methods
    // on target.
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;

    // Marks the bindings cleared for the check above.
    this.target = null;
  }
}
