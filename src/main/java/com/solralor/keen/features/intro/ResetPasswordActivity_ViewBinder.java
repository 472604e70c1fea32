/*
 * Hands ButterKnife a ResetPasswordActivity_ViewBinding for the given activity, finder and source;
 * that object's unbind undoes the binding.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
    return new ResetPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
