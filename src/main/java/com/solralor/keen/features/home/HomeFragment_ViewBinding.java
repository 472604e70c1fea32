/*
 * Connects HomeFragment's view fields and four click handlers to the home layout, on top of the
 * base fragment binding. Four views get both a field assignment and a DebouncingOnClickListener:
 * the manual/auto switch, the analyze-home button, the connect-bridge button and the
 * smart-thermostat text. The other views are lookups into fields only. unbind lets the base run
 * first, then nulls every target field, then detaches the four listeners. Any id missing from the
 * layout, or a view of the wrong class, makes the constructor throw, so the layout and this field
 * list must stay in step.
 */
package com.solralor.keen.features.home;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.EcobeeSeekbar;
import com.solralor.keen.customviews.HvacModeView;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.NestSeekbar;
import com.solralor.keen.features.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding<T extends HomeFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * The four click-bearing views are held here, apart from the target's fields, because unbind
   * nulls those fields before it removes the listeners.
   */
  private View manualAutoSwitchView;

  private View analyzeMyHomeButtonView;

  private View connectSmartBridgeButtonView;

  private View connectSmartThermostatView;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding handles its own part first; this.target, which unbind reads, comes from it.
    super(target, finder, source);

    View view;
    // One lookup serves both the field and the handler. castView then checks that same view
    // against the field type, and the description string names both in any failure message.
    view = finder.findRequiredView(source, R.id.home_switch_manualauto, "field 'manualAutoSwitch' and method 'onManualAutoSwitchChanged'");
    target.manualAutoSwitch = finder.castView(view, R.id.home_switch_manualauto, "field 'manualAutoSwitch'", SwitchCompat.class);
    manualAutoSwitchView = view;
    // A switch toggle arrives through a click listener, so onManualAutoSwitchChanged runs on user
    // taps, not when the checked state is changed in code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualAutoSwitchChanged();
      }
    });
    // Display-only views follow; each is found and type-checked in one step and has no listener,
    // so unbind only has to null them.
    target.temperatureTextView = finder.findRequiredViewAsType(source, R.id.home_textview_temperature, "field 'temperatureTextView'", KeenTextView.class);
    target.outdoorTextView = finder.findRequiredViewAsType(source, R.id.home_textview_zipcode, "field 'outdoorTextView'", KeenTextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.homeFragment_recyclerView_rooms, "field 'recyclerView'", RecyclerView.class);
    target.bridgeDisconnectedTextView = finder.findRequiredViewAsType(source, R.id.home_textview_bridgedisconnected, "field 'bridgeDisconnectedTextView'", KeenTextView.class);
    // Same pattern as the switch: one lookup, a cast to KeenButton for the field, and a debounced
    // click routed to the fragment.
    view = finder.findRequiredView(source, R.id.home_button_analyzemyhome, "field 'analyzeMyHomeButton' and method 'onAnalyzeMyHomeButtonClick'");
    target.analyzeMyHomeButton = finder.castView(view, R.id.home_button_analyzemyhome, "field 'analyzeMyHomeButton'", KeenButton.class);
    analyzeMyHomeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnalyzeMyHomeButtonClick();
      }
    });
    // The connect-bridge button uses the same wiring; its view is held in
    // connectSmartBridgeButtonView for listener removal.
    view = finder.findRequiredView(source, R.id.home_button_connectsmartbridge, "field 'connectSmartBridgeButton' and method 'onConnectSmartBridgeButtonClick'");
    target.connectSmartBridgeButton = finder.castView(view, R.id.home_button_connectsmartbridge, "field 'connectSmartBridgeButton'", KeenButton.class);
    connectSmartBridgeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectSmartBridgeButtonClick();
      }
    });
    target.hvacModeView = finder.findRequiredViewAsType(source, R.id.home_hvacmode, "field 'hvacModeView'", HvacModeView.class);
    target.nestInfoLayout = finder.findRequiredViewAsType(source, R.id.home_layout_nestinfo, "field 'nestInfoLayout'", LinearLayout.class);
    // A text view that also acts as a clickable control, so it takes the field-plus-handler path
    // rather than findRequiredViewAsType.
    view = finder.findRequiredView(source, R.id.home_textview_smartthermostat, "field 'connectSmartThermostatTextView' and method 'onConnectSmartThermostatClick'");
    target.connectSmartThermostatTextView = finder.castView(view, R.id.home_textview_smartthermostat, "field 'connectSmartThermostatTextView'", KeenTextView.class);
    connectSmartThermostatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectSmartThermostatClick();
      }
    });
    target.thermostatTempTextView = finder.findRequiredViewAsType(source, R.id.home_textview_thermostattemp, "field 'thermostatTempTextView'", KeenTextView.class);
    target.thermostatNameTextView = finder.findRequiredViewAsType(source, R.id.home_textview_thermostatname, "field 'thermostatNameTextView'", KeenTextView.class);
    target.leafImageView = finder.findRequiredViewAsType(source, R.id.home_imageview_nestleaf, "field 'leafImageView'", ImageView.class);
    target.layoutThermostatSeekbar = finder.findRequiredViewAsType(source, R.id.home_layout_thermostatseekbar, "field 'layoutThermostatSeekbar'", LinearLayout.class);
    target.homeStatusTextView = finder.findRequiredViewAsType(source, R.id.home_textview_homestatus, "field 'homeStatusTextView'", KeenTextView.class);
    // The two seekbar types are bound side by side, and both must exist in the layout for binding
    // to succeed.
    target.ecobeeSeekbar = finder.findRequiredViewAsType(source, R.id.home_ecoobeeseekbar, "field 'ecobeeSeekbar'", EcobeeSeekbar.class);
    target.nestSeekbar = finder.findRequiredViewAsType(source, R.id.home_nestseekbar, "field 'nestSeekbar'", NestSeekbar.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.home_coordinatorlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.loadingImageView = finder.findRequiredViewAsType(source, R.id.home_imageview_loading, "field 'loadingImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the field clearing below has a reference
    // whatever the base does with this.target.
    T target = this.target;

    super.unbind();

    // Nulling every view field lets the fragment release its view hierarchy after the view is
    // destroyed while the fragment instance itself lives on, as on the back stack.
    target.manualAutoSwitch = null;
    target.temperatureTextView = null;
    target.outdoorTextView = null;
    target.recyclerView = null;
    target.bridgeDisconnectedTextView = null;
    target.analyzeMyHomeButton = null;
    target.connectSmartBridgeButton = null;
    target.hvacModeView = null;
    target.nestInfoLayout = null;
    target.connectSmartThermostatTextView = null;
    target.thermostatTempTextView = null;
    target.thermostatNameTextView = null;
    target.leafImageView = null;
    target.layoutThermostatSeekbar = null;
    target.homeStatusTextView = null;
    target.ecobeeSeekbar = null;
    target.nestSeekbar = null;
    target.coordinatorLayout = null;
    target.loadingImageView = null;

    // Listeners are removed through the references held in this binding, since fields such as
    // manualAutoSwitch were nulled just above.
    manualAutoSwitchView.setOnClickListener(null);
    manualAutoSwitchView = null;
    analyzeMyHomeButtonView.setOnClickListener(null);
    analyzeMyHomeButtonView = null;
    connectSmartBridgeButtonView.setOnClickListener(null);
    connectSmartBridgeButtonView = null;
    connectSmartThermostatView.setOnClickListener(null);
    connectSmartThermostatView = null;
  }
}
