/*
 * Binding factory for CreateAccountActivity: bind returns a new CreateAccountActivity_ViewBinding
 * for the given target and source, typed as an Unbinder.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateAccountActivity_ViewBinder implements ViewBinder<CreateAccountActivity> {
  @Override public Unbinder bind(Finder finder, CreateAccountActivity target, Object source) {
    return new CreateAccountActivity_ViewBinding<>(target, finder, source);
  }
}
