/*
 * The binding library calls this factory to create a DemoView_ViewBinding for the given view and
 * source.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DemoView_ViewBinder implements ViewBinder<DemoView> {
  @Override public Unbinder bind(Finder finder, DemoView target, Object source) {
    return new DemoView_ViewBinding<>(target, finder, source);
  }
}
