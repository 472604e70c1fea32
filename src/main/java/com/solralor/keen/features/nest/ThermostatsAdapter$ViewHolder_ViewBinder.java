/*
 * Hands ButterKnife a factory that, for a ThermostatsAdapter row holder, builds the binding object
 * that fills the holder's views and later clears them.
 */
package com.solralor.keen.features.nest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThermostatsAdapter$ViewHolder_ViewBinder implements ViewBinder<ThermostatsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ThermostatsAdapter.ViewHolder target, Object source) {
    return new ThermostatsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
