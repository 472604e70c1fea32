/*
 * Shows a bridge's details with its own layout; a bridge has no popup menu, so asking for the menu
 * layout or handling a menu click throws IllegalStateException.
 */
package com.solralor.keen.features.keenhome;

import android.view.MenuItem;

import com.solralor.keen.R;

public class BridgeInformationActivity extends DeviceInformationActivity {

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_keenhome_device_information_bridge;
    }

    @Override
    protected int getPopupMenuLayout() {
        throw new IllegalStateException();
    }

    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        throw new IllegalStateException();
    }
}
