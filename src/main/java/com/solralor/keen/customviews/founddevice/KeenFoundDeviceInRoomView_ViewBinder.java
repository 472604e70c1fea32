/*
 * Factory for KeenFoundDeviceInRoomView bindings; bind returns a binding that fills the base row
 * fields and the checkbox.
 */
package com.solralor.keen.customviews.founddevice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenFoundDeviceInRoomView_ViewBinder implements ViewBinder<KeenFoundDeviceInRoomView> {
  @Override
  public Unbinder bind(Finder finder, KeenFoundDeviceInRoomView target, Object source) {
    return new KeenFoundDeviceInRoomView_ViewBinding<>(target, finder, source);
  }
}
