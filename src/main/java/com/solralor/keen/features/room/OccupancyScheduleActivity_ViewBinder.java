/*
 * Gives ButterKnife a binding for OccupancyScheduleActivity by creating an
 * OccupancyScheduleActivity_ViewBinding for the target, finder and source.
 */
package com.solralor.keen.features.room;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OccupancyScheduleActivity_ViewBinder implements ViewBinder<OccupancyScheduleActivity> {
  @Override public Unbinder bind(Finder finder, OccupancyScheduleActivity target, Object source) {
    return new OccupancyScheduleActivity_ViewBinding<>(target, finder, source);
  }
}
