/*
 * Specializes SensorView for Keen Home sensors with their own layout, menu and inactive icon, and
 * adds two menu actions. The base class builds the popup menu, and this class then recolors one
 * item. A click first runs the base handling for room removal and renaming, then the two extra
 * items here are routed to a KeenSensorViewListener.
 */
package com.solralor.keen.customviews.sensors;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.utils.Utils;

public class KeenHomeSensorView extends SensorView {

    public KeenHomeSensorView(Context context) {
        super(context);
    }

    public KeenHomeSensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeenHomeSensorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configurePopupMenu(PopupMenu popupMenu) {
        // The base call must come first because it inflates the menu resource that contains the
        // delete item looked up below.
        super.configurePopupMenu(popupMenu);

        Utils.paintMenuItemToRed(getContext(), popupMenu.getMenu().findItem(R.id.action_delete_from_system));
    }

    @Override
    protected void onMenuItemClick(int itemId) {
        super.onMenuItemClick(itemId);

        // The listener passed to setSensorViewListener must implement KeenSensorViewListener, or
        // this cast throws ClassCastException on any menu click.
        KeenSensorViewListener keenSensorViewListener = (KeenSensorViewListener) sensorViewListener;

        switch (itemId) {
            case R.id.action_delete_from_system:
                keenSensorViewListener.onDeleteFromSystem(sensor.getId());
                break;
            case R.id.action_identify_temp_sensor:
                keenSensorViewListener.onIdentifySensor(sensor);
                break;
        }

    }


    @Override
    protected int getLayout() {
        return R.layout.layout_sensor_keen_home;
    }

    @Override
    protected int getPopupMenuLayout() {
        return R.menu.menu_keen_home_sensor;
    }

    @Override
    protected int getInactiveImage() {
        return R.drawable.ic_keen_home_sensor_inactive;
    }

    public interface KeenSensorViewListener extends SensorViewListener {
        void onDeleteFromSystem(String deviceId);

        void onIdentifySensor(Device device);
    }
}
