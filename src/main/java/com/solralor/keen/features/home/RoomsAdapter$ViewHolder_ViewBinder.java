/*
 * Implements Butter Knife's ViewBinder for the room row holder: bind only constructs the binding
 * object, which looks up the views and also acts as the Unbinder.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomsAdapter$ViewHolder_ViewBinder implements ViewBinder<RoomsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RoomsAdapter.ViewHolder target, Object source) {
    return new RoomsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
