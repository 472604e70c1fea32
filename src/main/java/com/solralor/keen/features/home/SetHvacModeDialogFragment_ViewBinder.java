/*
 * Binding factory for SetHvacModeDialogFragment: bind wraps the target and view source in a
 * SetHvacModeDialogFragment_ViewBinding, which does its lookup when built and acts as the
 * Unbinder.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetHvacModeDialogFragment_ViewBinder implements ViewBinder<SetHvacModeDialogFragment> {
  @Override public Unbinder bind(Finder finder, SetHvacModeDialogFragment target, Object source) {
    return new SetHvacModeDialogFragment_ViewBinding<>(target, finder, source);
  }
}
