/*
 * Supplies ButterKnife with the binding for OrganizeRoomsActivity: bind wraps the activity and its
 * view source in a new OrganizeRoomsActivity_ViewBinding.
 */
package com.solralor.keen.features.ecobee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrganizeRoomsActivity_ViewBinder implements ViewBinder<OrganizeRoomsActivity> {
  @Override public Unbinder bind(Finder finder, OrganizeRoomsActivity target, Object source) {
    return new OrganizeRoomsActivity_ViewBinding<>(target, finder, source);
  }
}
