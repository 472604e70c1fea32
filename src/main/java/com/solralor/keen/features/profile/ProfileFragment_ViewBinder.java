/*
 * Butter Knife entry point for ProfileFragment: bind builds a ProfileFragment_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.solralor.keen.features.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileFragment_ViewBinder implements ViewBinder<ProfileFragment> {
  @Override
  public Unbinder bind(Finder finder, ProfileFragment target, Object source) {
    return new ProfileFragment_ViewBinding<>(target, finder, source);
  }
}
