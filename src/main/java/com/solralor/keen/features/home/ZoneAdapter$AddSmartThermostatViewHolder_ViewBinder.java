/*
 * Creates the binding that fills the add-smart-thermostat holder's view field from source through
 * finder; the returned Unbinder clears that field later.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZoneAdapter$AddSmartThermostatViewHolder_ViewBinder implements ViewBinder<ZoneAdapter.AddSmartThermostatViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZoneAdapter.AddSmartThermostatViewHolder target, Object source) {
    return new ZoneAdapter$AddSmartThermostatViewHolder_ViewBinding<>(target, finder, source);
  }
}
