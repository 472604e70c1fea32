/*
 * Creates the binding that fills the manual balance holder's switch field from source through
 * finder; the returned Unbinder clears it later.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZoneAdapter$ManualBalanceViewHolder_ViewBinder implements ViewBinder<ZoneAdapter.ManualBalanceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZoneAdapter.ManualBalanceViewHolder target, Object source) {
    return new ZoneAdapter$ManualBalanceViewHolder_ViewBinding<>(target, finder, source);
  }
}
