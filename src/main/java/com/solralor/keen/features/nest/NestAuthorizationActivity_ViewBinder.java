/*
 * Supplies the ButterKnife binder for NestAuthorizationActivity by creating its view binding for a
 * given target and view source.
 */
package com.solralor.keen.features.nest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NestAuthorizationActivity_ViewBinder implements ViewBinder<NestAuthorizationActivity> {
  @Override public Unbinder bind(Finder finder, NestAuthorizationActivity target, Object source) {
    return new NestAuthorizationActivity_ViewBinding<>(target, finder, source);
  }
}
