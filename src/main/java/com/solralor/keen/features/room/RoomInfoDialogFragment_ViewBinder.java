/*
 * Creates the view binding for a RoomInfoDialogFragment; the returned Unbinder is what later
 * clears the bound views and the close click listener.
 */
package com.solralor.keen.features.room;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomInfoDialogFragment_ViewBinder implements ViewBinder<RoomInfoDialogFragment> {
  @Override
  public Unbinder bind(final Finder finder, final RoomInfoDialogFragment target, Object source) {
    return new RoomInfoDialogFragment_ViewBinding<>(target, finder, source);
  }
}
