/*
 * Binds RoomActivity's views for ButterKnife. The constructor stores twelve views in the
 * activity's fields, from the toolbar to the filter alert, and puts debounced click listeners on
 * twelve views. Five info images share onInfoImageClick and four plus and minus images share
 * onPlusMinusClick, each passing the clicked view p0. The schedule text is both a field and a
 * click target. unbind nulls the fields, removes every listener and throws if called again.
 */
package com.solralor.keen.features.room;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.RoomFeelsSeekbar;

public class RoomActivity_ViewBinding<T extends RoomActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, held only so unbind can remove its listener; the schedule text's
   * view is also stored in roomScheduleTextview.
   */
  private View view2131296851;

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

  public RoomActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.bridgeDisconnectedTextView = finder.findRequiredViewAsType(source, R.id.room_textview_bridgedisconnected, "field 'bridgeDisconnectedTextView'", KeenTextView.class);
    // Found once as a View, then cast for the field and reused for the listener; the description
    // string names both the field and the method for error messages.
    view = finder.findRequiredView(source, R.id.room_textview_schedule, "field 'roomScheduleTextview' and method 'onScheduleClick'");
    target.roomScheduleTextview = finder.castView(view, R.id.room_textview_schedule, "field 'roomScheduleTextview'", KeenTextView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClick();
      }
    });
    // Each findRequiredViewAsType requires the view to exist and to be of the given class, or
    // binding fails at this line.
    target.roomTypeSpinner = finder.findRequiredViewAsType(source, R.id.room_spinner_roomtype, "field 'roomTypeSpinner'", Spinner.class);
    target.roomNicknameEditText = finder.findRequiredViewAsType(source, R.id.room_edittext_nickname, "field 'roomNicknameEditText'", KeenEditText.class);
    target.roomThermostatSwitch = finder.findRequiredViewAsType(source, R.id.room_switch_thermostat, "field 'roomThermostatSwitch'", SwitchCompat.class);
    target.roomOccupationSwitch = finder.findRequiredViewAsType(source, R.id.room_switch_occupation, "field 'roomOccupationSwitch'", SwitchCompat.class);
    target.roomFeelsSeekbar = finder.findRequiredViewAsType(source, R.id.room_seekbar_feels, "field 'roomFeelsSeekbar'", RoomFeelsSeekbar.class);
    target.numOfSupplyVentsTextView = finder.findRequiredViewAsType(source, R.id.room_textview_numofsupplyvents, "field 'numOfSupplyVentsTextView'", KeenTextView.class);
    target.numOfReturnVentsTextView = finder.findRequiredViewAsType(source, R.id.room_textview_numofreturnvents, "field 'numOfReturnVentsTextView'", KeenTextView.class);
    target.ventsLayout = finder.findRequiredViewAsType(source, R.id.room_layout_vents, "field 'ventsLayout'", LinearLayout.class);
    target.smartFilterAddedAlert = finder.findRequiredViewAsType(source, R.id.room_textview_filter_added, "field 'smartFilterAddedAlert'", TextView.class);
    // The add-vent view has a handler but no target field, like the done button further down.
    view = finder.findRequiredView(source, R.id.room_textview_addsmartvent, "method 'onAddSmarterVentClick'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSmarterVentClick();
      }
    });
    // The five info images all call onInfoImageClick with p0, the clicked image, since the handler
    // is shared.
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
    // Minus and plus images for supply and return vents share onPlusMinusClick, again passing the
    // clicked view.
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
    // Done button: bound for its click only, with no target field.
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
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.smartFilterAddedAlert = null;

    // Listeners are removed in the order they were set, and each view field is nulled right after.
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

    // Clearing target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
