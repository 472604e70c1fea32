/*
 * Gives Butter Knife a factory for AnalyzeMyHomeActivity: bind builds the binding that finds the
 * target's views in source and returns it as the Unbinder that later releases them.
 */
package com.solralor.keen.features.analyze;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class AnalyzeMyHomeActivity_ViewBinder implements ViewBinder<AnalyzeMyHomeActivity> {
  @Override public Unbinder bind(Finder finder, AnalyzeMyHomeActivity target, Object source) {
    return new AnalyzeMyHomeActivity_ViewBinding<>(target, finder, source);
  }
}
