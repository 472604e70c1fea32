/*
 * Lets ButterKnife create EcobeeAuthActivity's view binding by handing the target, finder and
 * source to a new EcobeeAuthActivity_ViewBinding.
 */
package com.solralor.keen.features.ecobee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EcobeeAuthActivity_ViewBinder implements ViewBinder<EcobeeAuthActivity> {
  @Override public Unbinder bind(Finder finder, EcobeeAuthActivity target, Object source) {
    return new EcobeeAuthActivity_ViewBinding<>(target, finder, source);
  }
}
