/*
 * Gives Butter Knife the binding for a DemoInfoDialogFragment: bind returns a
 * DemoInfoDialogFragment_ViewBinding that finds both text views and the close button.
 */
package com.solralor.keen.features.demo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DemoInfoDialogFragment_ViewBinder implements ViewBinder<DemoInfoDialogFragment> {
  @Override public Unbinder bind(Finder finder, DemoInfoDialogFragment target, Object source) {
    return new DemoInfoDialogFragment_ViewBinding<>(target, finder, source);
  }
}
