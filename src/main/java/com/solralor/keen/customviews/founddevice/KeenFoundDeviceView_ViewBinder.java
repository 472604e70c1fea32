/*
 * Factory for KeenFoundDeviceView bindings; bind constructs the binding, which fills the three
 * shared row fields immediately.
 */
package com.solralor.keen.customviews.founddevice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenFoundDeviceView_ViewBinder implements ViewBinder<KeenFoundDeviceView> {
  @Override
  public Unbinder bind(Finder finder, KeenFoundDeviceView target, Object source) {
    return new KeenFoundDeviceView_ViewBinding<>(target, finder, source);
  }
}
