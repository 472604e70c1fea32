/*
 * Creates a SignInActivity_ViewBinding for each bind call, and returns it as the Unbinder that
 * later clears those bindings.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignInActivity_ViewBinder implements ViewBinder<SignInActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SignInActivity target, Object source) {
    return new SignInActivity_ViewBinding<>(target, finder, source);
  }
}
