/*
 * Factory the binding library calls for TargetTemperatureView; bind builds a
 * TargetTemperatureView_ViewBinding, which fills the fields at once and is returned as the
 * Unbinder.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TargetTemperatureView_ViewBinder implements ViewBinder<TargetTemperatureView> {
  @Override
  public Unbinder bind(Finder finder, TargetTemperatureView target, Object source) {
    return new TargetTemperatureView_ViewBinding<>(target, finder, source);
  }
}
