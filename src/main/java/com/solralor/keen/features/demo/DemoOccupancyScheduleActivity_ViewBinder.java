/*
 * Gives Butter Knife the binding for DemoOccupancyScheduleActivity: bind returns a
 * DemoOccupancyScheduleActivity_ViewBinding, which fills the eight checkbox fields and wires the
 * save button.
 */
package com.solralor.keen.features.demo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DemoOccupancyScheduleActivity_ViewBinder implements ViewBinder<DemoOccupancyScheduleActivity> {
  @Override public Unbinder bind(Finder finder, DemoOccupancyScheduleActivity target, Object source) {
    return new DemoOccupancyScheduleActivity_ViewBinding<>(target, finder, source);
  }
}
