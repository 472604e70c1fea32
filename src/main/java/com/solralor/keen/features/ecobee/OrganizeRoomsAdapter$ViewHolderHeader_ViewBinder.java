/*
 * Supplies ButterKnife with the binding for the adapter's thermostat-header holder: bind returns a
 * new ViewBinding that fills its three text view fields.
 */
package com.solralor.keen.features.ecobee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrganizeRoomsAdapter$ViewHolderHeader_ViewBinder implements ViewBinder<OrganizeRoomsAdapter.ViewHolderHeader> {
  @Override public Unbinder bind(Finder finder, OrganizeRoomsAdapter.ViewHolderHeader target, Object source) {
    return new OrganizeRoomsAdapter$ViewHolderHeader_ViewBinding<>(target, finder, source);
  }
}
