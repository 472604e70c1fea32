/*
 * Entry point that ButterKnife.bind uses for TargetTemperatureThumbView; the thumb binds only
 * views, so no resources are fetched.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TargetTemperatureThumbView_ViewBinder implements ViewBinder<TargetTemperatureThumbView> {
  @Override
  public Unbinder bind(Finder finder, TargetTemperatureThumbView target, Object source) {
    return new TargetTemperatureThumbView_ViewBinding<>(target, finder, source);
  }
}
