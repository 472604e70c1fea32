/*
 * Gives ButterKnife a factory for this fragment's bindings; each bind call builds a new binding
 * object that fills the fragment's fields in its constructor.
 */
package com.solralor.keen.features.devices;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectedDevicesFragment_ViewBinder implements ViewBinder<ConnectedDevicesFragment> {
  /**
   * Creates the binding for target; the returned Unbinder later releases the list view.
   */
  @Override public Unbinder bind(Finder finder, ConnectedDevicesFragment target, Object source) {
    return new ConnectedDevicesFragment_ViewBinding<>(target, finder, source);
  }
}
