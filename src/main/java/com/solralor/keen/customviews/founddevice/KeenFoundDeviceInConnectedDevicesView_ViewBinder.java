/*
 * Factory the binding library uses for KeenFoundDeviceInConnectedDevicesView; bind returns a new
 * binding that fills both the base row fields and the ordering-number view.
 */
package com.solralor.keen.customviews.founddevice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenFoundDeviceInConnectedDevicesView_ViewBinder implements ViewBinder<KeenFoundDeviceInConnectedDevicesView> {
  @Override
  public Unbinder bind(Finder finder, KeenFoundDeviceInConnectedDevicesView target, Object source) {
    return new KeenFoundDeviceInConnectedDevicesView_ViewBinding<>(target, finder, source);
  }
}
