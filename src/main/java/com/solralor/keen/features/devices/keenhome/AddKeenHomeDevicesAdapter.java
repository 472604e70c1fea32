/*
 * Gives the activity's ViewPager three fixed pages, smart vent, sensor and repeater. getItem and
 * getPageTitle use the same positions 0 to 2, so each tab title matches its fragment.
 */
package com.solralor.keen.features.devices.keenhome;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solralor.keen.R;
import com.solralor.keen.features.devices.keenhome.fragments.AddKeenHomeRepeaterFragment;
import com.solralor.keen.features.devices.keenhome.fragments.AddKeenHomeSensorFragment;
import com.solralor.keen.features.devices.keenhome.fragments.AddKeenHomeSmartVentFragment;

public class AddKeenHomeDevicesAdapter extends FragmentPagerAdapter {
    /**
     * Used only to read the tab title strings.
     */
    private Context context;

    AddKeenHomeDevicesAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AddKeenHomeSmartVentFragment();
            case 1:
                return new AddKeenHomeSensorFragment();
            case 2:
                return new AddKeenHomeRepeaterFragment();
            // Positions outside 0 to 2 lie beyond getCount and throw.
            default:
                throw new IllegalArgumentException();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.smart_vent);
            case 1:
                return context.getString(R.string.sensor);
            case 2:
                return context.getString(R.string.repeater);
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; raising it without adding a case makes
        // the pager throw for the new position.
        return 3;
    }
}
