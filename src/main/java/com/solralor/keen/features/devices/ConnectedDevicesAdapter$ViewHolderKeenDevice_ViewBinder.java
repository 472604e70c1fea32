/*
 * Gives Butter Knife the binder for Keen Home device rows; bind only constructs the matching
 * binding, which does all view lookups in its constructor.
 */
package com.solralor.keen.features.devices;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectedDevicesAdapter$ViewHolderKeenDevice_ViewBinder implements ViewBinder<ConnectedDevicesAdapter.ViewHolderKeenDevice> {
  @Override
  public Unbinder bind(Finder finder, ConnectedDevicesAdapter.ViewHolderKeenDevice target, Object source) {
    return new ConnectedDevicesAdapter$ViewHolderKeenDevice_ViewBinding<>(target, finder, source);
  }
}
