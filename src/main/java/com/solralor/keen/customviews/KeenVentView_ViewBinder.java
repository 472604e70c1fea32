package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Factory the binding library calls to create the object that wires KeenVentView's fields and its
 * two filter click handlers.
 */
public final class KeenVentView_ViewBinder implements ViewBinder<KeenVentView> {
  @Override public Unbinder bind(final Finder finder, final KeenVentView target, Object source) {
    return new KeenVentView_ViewBinding<>(target, finder, source);
  }
}
