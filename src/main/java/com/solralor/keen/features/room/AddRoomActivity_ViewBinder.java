/*
 * Builds an AddRoomActivity_ViewBinding for the given finder, activity and view source, and
 * returns it as the Unbinder that later clears those bindings.
 */
package com.solralor.keen.features.room;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddRoomActivity_ViewBinder implements ViewBinder<AddRoomActivity> {
    @Override
    public Unbinder bind(Finder finder, AddRoomActivity target, Object source) {
        return new AddRoomActivity_ViewBinding<>(target, finder, source);
    }
}
