/*
 * Binding factory for TemperatureWarningDialogFragment: bind returns a
 * TemperatureWarningDialogFragment_ViewBinding, which binds the views when built and undoes that
 * on unbind.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TemperatureWarningDialogFragment_ViewBinder implements ViewBinder<TemperatureWarningDialogFragment> {
  @Override public Unbinder bind(Finder finder, TemperatureWarningDialogFragment target, Object source) {
    return new TemperatureWarningDialogFragment_ViewBinding<>(target, finder, source);
  }
}
