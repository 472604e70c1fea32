/*
 * Gives ButterKnife a ViewBinder for HvacAwayModeDialogFragment; bind creates a
 * HvacAwayModeDialogFragment_ViewBinding for the target and returns it as the Unbinder.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HvacAwayModeDialogFragment_ViewBinder implements ViewBinder<HvacAwayModeDialogFragment> {
  @Override public Unbinder bind(Finder finder, HvacAwayModeDialogFragment target, Object source) {
    return new HvacAwayModeDialogFragment_ViewBinding<>(target, finder, source);
  }
}
