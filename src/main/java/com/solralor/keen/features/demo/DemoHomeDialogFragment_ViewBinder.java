/*
 * Gives Butter Knife the binding for a DemoHomeDialogFragment: bind returns a
 * DemoHomeDialogFragment_ViewBinding, which finds the views and attaches the click handling at
 * once.
 */
package com.solralor.keen.features.demo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DemoHomeDialogFragment_ViewBinder implements ViewBinder<DemoHomeDialogFragment> {
  @Override public Unbinder bind(Finder finder, DemoHomeDialogFragment target, Object source) {
    return new DemoHomeDialogFragment_ViewBinding<>(target, finder, source);
  }
}
