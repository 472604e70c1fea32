/*
 * Gives ButterKnife a BaseFragment_ViewBinding that binds a BaseFragment's toolbar from the given
 * source.
 */
package com.solralor.keen.features;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseFragment_ViewBinder implements ViewBinder<BaseFragment> {
  @Override public Unbinder bind(Finder finder, BaseFragment target, Object source) {
    return new BaseFragment_ViewBinding<>(target, finder, source);
  }
}
