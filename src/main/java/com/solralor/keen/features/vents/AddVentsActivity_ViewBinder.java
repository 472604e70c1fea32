/*
 * Creates the view binding for an AddVentsActivity; the returned Unbinder later removes the find
 * button's click listener.
 */
package com.solralor.keen.features.vents;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddVentsActivity_ViewBinder implements ViewBinder<AddVentsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AddVentsActivity target, Object source) {
    return new AddVentsActivity_ViewBinding<>(target, finder, source);
  }
}
