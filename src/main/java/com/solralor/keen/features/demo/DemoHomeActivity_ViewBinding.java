/*
 * Connects a DemoHomeActivity to the views in its layout and attaches its two click handlers, then
 * undoes both in unbind. The constructor finds each view by resource id through the Finder, casts
 * it to the field's type and assigns it to the activity's field. Because the lookups are the
 * Finder's required ones, a view missing from the layout fails at this point rather than later in
 * the activity. The two clickable views are also kept in this object so unbind can detach their
 * listeners before the binding is dropped.
 */
package com.solralor.keen.features.demo;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.HvacModeView;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.NestSeekbar;

/**
 * Holds the bound activity until unbind; each instance serves one bind and one unbind.
 */
public class DemoHomeActivity_ViewBinding<T extends DemoHomeActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is what the guard in unbind checks to reject a second
   * call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener that calls setupNowClick.
   */
  private View view2131296572;

  /**
   * Kept only so unbind can remove the click listener that calls onManualAutoSwitchChanged.
   */
  private View view2131296570;

  public DemoHomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports every use of
    // this view.
    view = finder.findRequiredView(source, R.id.home_switch_manualauto, "field 'manualAutoSwitch' and method 'onManualAutoSwitchChanged'");
    target.manualAutoSwitch = finder.castView(view, R.id.home_switch_manualauto, "field 'manualAutoSwitch'", SwitchCompat.class);
    view2131296570 = view;
    // The switch is driven by a click listener rather than a checked-change listener, so the
    // handler runs on tap and receives no state; the activity has to read the switch itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualAutoSwitchChanged();
      }
    });
    target.temperatureTextView = finder.findRequiredViewAsType(source, R.id.home_textview_temperature, "field 'temperatureTextView'", KeenTextView.class);
    target.outdoorTextView = finder.findRequiredViewAsType(source, R.id.home_textview_zipcode, "field 'outdoorTextView'", KeenTextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.homeFragment_recyclerView_rooms, "field 'recyclerView'", RecyclerView.class);
    // The feature counter text is both a field and a click target that calls setupNowClick, hence
    // the same two-step find, cast and listener pattern as the switch.
    view = finder.findRequiredView(source, R.id.home_textview_demofeaturecounter, "field 'demoFeatureCounterTextView' and method 'setupNowClick'");
    target.demoFeatureCounterTextView = finder.castView(view, R.id.home_textview_demofeaturecounter, "field 'demoFeatureCounterTextView'", KeenTextView.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setupNowClick();
      }
    });
    // The rest are plain field bindings with no listeners, so nothing for them is kept in this
    // object.
    target.analyzeMyHomeButton = finder.findRequiredViewAsType(source, R.id.home_button_analyzemyhome, "field 'analyzeMyHomeButton'", KeenButton.class);
    target.connectSmartBridgeButton = finder.findRequiredViewAsType(source, R.id.home_button_connectsmartbridge, "field 'connectSmartBridgeButton'", KeenButton.class);
    target.hvacModeView = finder.findRequiredViewAsType(source, R.id.home_hvacmode, "field 'hvacModeView'", HvacModeView.class);
    target.nestInfoLayout = finder.findRequiredViewAsType(source, R.id.home_layout_nestinfo, "field 'nestInfoLayout'", LinearLayout.class);
    target.connectSmartThermostatTextView = finder.findRequiredViewAsType(source, R.id.home_textview_smartthermostat, "field 'connectSmartThermostatTextView'", KeenTextView.class);
    target.thermostatTempTextView = finder.findRequiredViewAsType(source, R.id.home_textview_thermostattemp, "field 'thermostatTempTextView'", KeenTextView.class);
    target.thermostatNameTextView = finder.findRequiredViewAsType(source, R.id.home_textview_thermostatname, "field 'thermostatNameTextView'", KeenTextView.class);
    target.leafImageView = finder.findRequiredViewAsType(source, R.id.home_imageview_nestleaf, "field 'leafImageView'", ImageView.class);
    target.layoutNestSeekbar = finder.findRequiredViewAsType(source, R.id.home_layout_thermostatseekbar, "field 'layoutNestSeekbar'", LinearLayout.class);
    target.homeStatusTextView = finder.findRequiredViewAsType(source, R.id.home_textview_homestatus, "field 'homeStatusTextView'", KeenTextView.class);
    target.nestSeekbar = finder.findRequiredViewAsType(source, R.id.home_nestseekbar, "field 'nestSeekbar'", NestSeekbar.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.home_coordinatorlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.loadingImageView = finder.findRequiredViewAsType(source, R.id.home_imageview_loading, "field 'loadingImageView'", ImageView.class);
    target.homeFeatureCounterLayout = finder.findRequiredViewAsType(source, R.id.home_feature_counter_layout, "field 'homeFeatureCounterLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every field lets the activity drop its references to the views.
    target.manualAutoSwitch = null;
    target.temperatureTextView = null;
    target.outdoorTextView = null;
    target.recyclerView = null;
    target.demoFeatureCounterTextView = null;
    target.analyzeMyHomeButton = null;
    target.connectSmartBridgeButton = null;
    target.hvacModeView = null;
    target.nestInfoLayout = null;
    target.connectSmartThermostatTextView = null;
    target.thermostatTempTextView = null;
    target.thermostatNameTextView = null;
    target.leafImageView = null;
    target.layoutNestSeekbar = null;
    target.homeStatusTextView = null;
    target.nestSeekbar = null;
    target.coordinatorLayout = null;
    target.loadingImageView = null;
    target.homeFeatureCounterLayout = null;

    // Listeners are removed before the held views are nulled; reversing the two steps would call
    // setOnClickListener on null.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;

    // Cleared last, so this binding is marked spent only after all cleanup has run.
    this.target = null;
  }
}
