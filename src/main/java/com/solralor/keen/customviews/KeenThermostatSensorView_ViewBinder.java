/*
 * Factory the binding library calls with a finder and a source to create the object that fills
 * KeenThermostatSensorView's fields and its menu click handler.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenThermostatSensorView_ViewBinder
        implements ViewBinder<KeenThermostatSensorView> {
  @Override public Unbinder bind(final Finder finder, final KeenThermostatSensorView target,
                                 Object source) {
    return new KeenThermostatSensorView_ViewBinding<>(target, finder, source);
  }
}
