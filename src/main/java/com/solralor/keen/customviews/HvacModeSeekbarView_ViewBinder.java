/*
 * Entry point ButterKnife uses for an HvacModeSeekbarView; bind returns a new
 * HvacModeSeekbarView_ViewBinding as the Unbinder.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HvacModeSeekbarView_ViewBinder implements ViewBinder<HvacModeSeekbarView> {
  @Override
  public Unbinder bind(Finder finder, HvacModeSeekbarView target, Object source) {
    return new HvacModeSeekbarView_ViewBinding<>(target, finder, source);
  }
}
