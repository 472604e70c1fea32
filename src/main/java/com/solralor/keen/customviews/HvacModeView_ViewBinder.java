/*
 * Entry point ButterKnife uses for an HvacModeView; bind returns a new HvacModeView_ViewBinding as
 * the Unbinder.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HvacModeView_ViewBinder implements ViewBinder<HvacModeView> {
  @Override
  public Unbinder bind(Finder finder, HvacModeView target, Object source) {
    return new HvacModeView_ViewBinding<>(target, finder, source);
  }
}
