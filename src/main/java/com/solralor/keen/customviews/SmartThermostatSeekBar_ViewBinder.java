/*
 * Creates a SmartThermostatSeekBar_ViewBinding for the target, which binds its views right away
 * and is returned as the Unbinder that clears them.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SmartThermostatSeekBar_ViewBinder implements ViewBinder<SmartThermostatSeekBar> {
  @Override public Unbinder bind(Finder finder, SmartThermostatSeekBar target, Object source) {
    return new SmartThermostatSeekBar_ViewBinding<>(target, finder, source);
  }
}
