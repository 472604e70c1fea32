/*
 * Gives ButterKnife a ViewBinder for ChangeHvacModeDialogFragment; bind creates the binding that
 * wires the dialog's four mode buttons and returns it as the Unbinder.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeHvacModeDialogFragment_ViewBinder implements ViewBinder<ChangeHvacModeDialogFragment> {
  @Override public Unbinder bind(Finder finder, ChangeHvacModeDialogFragment target, Object source) {
    return new ChangeHvacModeDialogFragment_ViewBinding<>(target, finder, source);
  }
}
