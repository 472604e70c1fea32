/*
 * Supplies the three resources the abstract SensorView asks for: the shared sensor layout, the
 * ecobee sensor popup menu and the generic inactive icon. Each constructor only forwards to
 * SensorView, which does all inflating, binding and menu handling.
 */
package com.solralor.keen.customviews.sensors;

import android.content.Context;
import android.util.AttributeSet;

import com.solralor.keen.R;

public class EcobeeSensorView extends SensorView {

    public EcobeeSensorView(Context context) {
        super(context);
    }

    public EcobeeSensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcobeeSensorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getInactiveImage() {
        return R.drawable.ic_sensor_inactive;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_sensor;
    }

    @Override
    protected int getPopupMenuLayout() {
        return R.menu.menu_ecobee_sensor;
    }
}
