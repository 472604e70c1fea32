/*
 * Gives Butter Knife a factory for DemoHomeActivity: bind creates the binding for the target's
 * views in source and returns it as the Unbinder that releases them.
 */
package com.solralor.keen.features.demo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class DemoHomeActivity_ViewBinder implements ViewBinder<DemoHomeActivity> {
  @Override public Unbinder bind(Finder finder, DemoHomeActivity target, Object source) {
    return new DemoHomeActivity_ViewBinding<>(target, finder, source);
  }
}
