/*
 * Called by ButterKnife with a finder and view source to bind an IntroActivity; it returns the
 * IntroActivity_ViewBinding whose unbind reverses the binding.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntroActivity_ViewBinder implements ViewBinder<IntroActivity> {
  @Override
  public Unbinder bind(Finder finder, IntroActivity target, Object source) {
    return new IntroActivity_ViewBinding<>(target, finder, source);
  }
}
