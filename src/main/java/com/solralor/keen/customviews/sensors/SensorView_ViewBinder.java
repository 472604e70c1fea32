/*
 * Factory that creates a SensorView_ViewBinding for a target and source view. The returned
 * Unbinder clears the fields and click listener it set.
 */
package com.solralor.keen.customviews.sensors;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SensorView_ViewBinder implements ViewBinder<SensorView> {
  @Override
  public Unbinder bind(Finder finder, SensorView target, Object source) {
    return new SensorView_ViewBinding<>(target, finder, source);
  }
}
