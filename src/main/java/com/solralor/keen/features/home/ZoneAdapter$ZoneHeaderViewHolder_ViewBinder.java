/*
 * Creates the binding that fills the zone header holder's view fields; the returned Unbinder
 * clears them later.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZoneAdapter$ZoneHeaderViewHolder_ViewBinder implements ViewBinder<ZoneAdapter.ZoneHeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZoneAdapter.ZoneHeaderViewHolder target, Object source) {
    return new ZoneAdapter$ZoneHeaderViewHolder_ViewBinding<>(target, finder, source);
  }
}
