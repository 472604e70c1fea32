/*
 * Gives ButterKnife a ViewBinder for EcobeeWarningDialogFragment; bind creates the binding that
 * fills the dialog's text fields and wires its two buttons, and returns it as the Unbinder.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EcobeeWarningDialogFragment_ViewBinder implements ViewBinder<EcobeeWarningDialogFragment> {
  @Override public Unbinder bind(Finder finder, EcobeeWarningDialogFragment target, Object source) {
    return new EcobeeWarningDialogFragment_ViewBinding<>(target, finder, source);
  }
}
