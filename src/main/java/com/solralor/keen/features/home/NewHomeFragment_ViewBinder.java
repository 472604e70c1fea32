/*
 * Gives ButterKnife its entry point for NewHomeFragment: bind builds a NewHomeFragment_ViewBinding
 * and returns it as the Unbinder.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewHomeFragment_ViewBinder implements ViewBinder<NewHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, NewHomeFragment target, Object source) {
    return new NewHomeFragment_ViewBinding<>(target, finder, source);
  }
}
