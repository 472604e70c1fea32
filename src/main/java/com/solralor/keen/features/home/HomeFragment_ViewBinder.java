/*
 * Gives ButterKnife a ViewBinder for HomeFragment; bind creates a HomeFragment_ViewBinding and
 * returns it as the Unbinder.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
