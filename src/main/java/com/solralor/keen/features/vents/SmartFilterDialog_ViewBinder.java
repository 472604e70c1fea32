/*
 * Creates a SmartFilterDialog_ViewBinding for the target, which binds its views and click handlers
 * from the given source.
 */
package com.solralor.keen.features.vents;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmartFilterDialog_ViewBinder implements ViewBinder<SmartFilterDialog> {
  @Override public Unbinder bind(Finder finder, SmartFilterDialog target, Object source) {
    return new SmartFilterDialog_ViewBinding<>(target, finder, source);
  }
}
