/*
 * Binding factory for ConnectHubActivity: bind creates a ConnectHubActivity_ViewBinding, which
 * looks up the views and click handlers and can later undo them.
 */
package com.solralor.keen.features.intro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConnectHubActivity_ViewBinder implements ViewBinder<ConnectHubActivity> {
  @Override public Unbinder bind(Finder finder, ConnectHubActivity target, Object source) {
    return new ConnectHubActivity_ViewBinding<>(target, finder, source);
  }
}
