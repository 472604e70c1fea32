/*
 * A ButterKnife binder that creates a KeenRepeaterView_ViewBinding, which fills the view's fields
 * from source and is returned as the Unbinder.
 */
package com.solralor.keen.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeenRepeaterView_ViewBinder implements ViewBinder<KeenRepeaterView> {
  @Override public Unbinder bind(Finder finder, KeenRepeaterView target, Object source) {
    return new KeenRepeaterView_ViewBinding<>(target, finder, source);
  }
}
