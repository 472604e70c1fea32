/*
 * Builds the view binding for a ThermostatInformationActivity by passing the target, finder and
 * source to ThermostatInformationActivity_ViewBinding.
 */
package com.solralor.keen.features.ecobee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThermostatInformationActivity_ViewBinder implements ViewBinder<ThermostatInformationActivity> {
  @Override public Unbinder bind(Finder finder, ThermostatInformationActivity target, Object source) {
    return new ThermostatInformationActivity_ViewBinding<>(target, finder, source);
  }
}
