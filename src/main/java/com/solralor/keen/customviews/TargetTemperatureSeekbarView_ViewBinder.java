/*
 * Entry point that ButterKnife.bind uses for TargetTemperatureSeekbarView. It takes resources from
 * the source's context and returns a binding that fills the views and the thumb dimension.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TargetTemperatureSeekbarView_ViewBinder implements ViewBinder<TargetTemperatureSeekbarView> {
  @Override
  public Unbinder bind(Finder finder, TargetTemperatureSeekbarView target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new TargetTemperatureSeekbarView_ViewBinding<>(target, finder, source, res);
  }
}
