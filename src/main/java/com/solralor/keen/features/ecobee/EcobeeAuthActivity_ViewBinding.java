/*
 * Fills EcobeeAuthActivity's annotated view fields from the given source and attaches its two
 * click handlers. It keeps the two clicked views so that unbind can detach their handlers.
 * Construction fails if a required view is absent or has the wrong type. unbind nulls every field
 * and listener and can run only once.
 */
package com.solralor.keen.features.ecobee;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class EcobeeAuthActivity_ViewBinding<T extends EcobeeAuthActivity> implements Unbinder {
  protected T target;

  /**
   * The two clicked views are kept here so that unbind can clear their listeners after the
   * target's fields have been nulled.
   */
  private View view2131296477;

  private View view2131296478;

  public EcobeeAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.webView = finder.findRequiredViewAsType(source, R.id.ecobeeauth_webview, "field 'webView'", WebView.class);
    target.loadingView = finder.findRequiredView(source, R.id.ecobeeauth_loading_progressbar, "field 'loadingView'");
    target.thermostatsLayout = finder.findRequiredView(source, R.id.ecobeeauth_layout_thermostats, "field 'thermostatsLayout'");
    // One lookup serves both the field and the click method, which is why the description names
    // both for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.ecobeeauth_button_connect_thermostat, "field 'connectThermostatButton' and method 'connectThermostat'");
    target.connectThermostatButton = finder.castView(view, R.id.ecobeeauth_button_connect_thermostat, "field 'connectThermostatButton'", Button.class);
    view2131296477 = view;
    // DebouncingOnClickListener forwards a click to the activity method and ignores repeat clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectThermostat();
      }
    });
    target.thermostatsContainerLayout = finder.findRequiredViewAsType(source, R.id.ecobeeauth_layout_thermostats_container, "field 'thermostatsContainerLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ecobeeauth_button_continue, "field 'continueButton' and method 'organizeRooms'");
    target.continueButton = finder.castView(view, R.id.ecobeeauth_button_continue, "field 'continueButton'", Button.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.organizeRooms();
      }
    });
    target.ecobeeConnectedView = finder.findRequiredView(source, R.id.ecobeeauth_layout_ecobee_connected, "field 'ecobeeConnectedView'");
    target.noThermostatTextView = finder.findRequiredViewAsType(source, R.id.ecobeeauth_textview_nothermostat, "field 'noThermostatTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.loadingView = null;
    target.thermostatsLayout = null;
    target.connectThermostatButton = null;
    target.thermostatsContainerLayout = null;
    target.continueButton = null;
    target.ecobeeConnectedView = null;
    target.noThermostatTextView = null;

    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;

    this.target = null;
  }
}
