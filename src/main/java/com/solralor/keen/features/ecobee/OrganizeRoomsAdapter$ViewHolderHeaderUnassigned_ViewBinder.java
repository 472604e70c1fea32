/*
 * Supplies ButterKnife with the binding for the adapter's unassigned-header holder: bind returns a
 * new ViewBinding that fills that holder's text view fields.
 */
package com.solralor.keen.features.ecobee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrganizeRoomsAdapter$ViewHolderHeaderUnassigned_ViewBinder implements ViewBinder<OrganizeRoomsAdapter.ViewHolderHeaderUnassigned> {
  @Override public Unbinder bind(Finder finder, OrganizeRoomsAdapter.ViewHolderHeaderUnassigned target, Object source) {
    return new OrganizeRoomsAdapter$ViewHolderHeaderUnassigned_ViewBinding<>(target, finder, source);
  }
}
