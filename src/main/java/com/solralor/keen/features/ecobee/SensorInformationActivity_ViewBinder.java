/*
 * Gives ButterKnife the binder for SensorInformationActivity, whose bind creates a
 * SensorInformationActivity_ViewBinding that fills the activity's views from the source.
 */
package com.solralor.keen.features.ecobee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SensorInformationActivity_ViewBinder implements ViewBinder<SensorInformationActivity> {
  @Override public Unbinder bind(Finder finder, SensorInformationActivity target, Object source) {
    return new SensorInformationActivity_ViewBinding<>(target, finder, source);
  }
}
