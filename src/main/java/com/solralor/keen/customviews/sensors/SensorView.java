/*
 * Abstract row view for one sensor device. Subclasses choose the layout, popup menu and inactive
 * icon, while this class inflates the layout, binds its child views, fills them from a Device and
 * routes menu clicks to a listener. Inflation and binding happen inside the constructor, so
 * getLayout runs before any subclass constructor body. After setDevice fills the texts and image,
 * the menu button shows a popup only once a listener is set. Selected items come back through
 * onMenuItemClick, which subclasses extend.
 */
package com.solralor.keen.customviews.sensors;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.DeviceView;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.utils.DateUtil;
import com.solralor.keen.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public abstract class SensorView extends LinearLayout implements DeviceView {

    /**
     * Receives menu actions. While it is null, tapping the menu button does nothing.
     */
    protected SensorViewListener sensorViewListener;
    @BindView(R.id.sensor_textview_name)
    KeenTextView nameTextView;
    @BindView(R.id.sensor_textview_serialnumber)
    KeenTextView serialNumberTextView;
    @BindView(R.id.sensor_imageview_sensor)
    ImageView sensorImageView;
    @BindView(R.id.sensor_textview_degree)
    KeenTextView degreeTextView;
    @BindView(R.id.sensor_textview_updatedago)
    KeenTextView updatedAgoTextView;
    /**
     * The device from the last setDevice call. It stays null until then, and the menu actions read
     * its id.
     */
    protected Device sensor;


    public SensorView(Context context) {
        super(context);
        init(context);
    }

    public SensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SensorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflates the subclass layout into this LinearLayout. Binding needs every id bound above
        // to exist in that layout.
        View rootView = inflate(context, getLayout(), this);
        ButterKnife.bind(this, rootView);
    }

    public void setSensorViewListener(SensorViewListener sensorViewListener) {
        this.sensorViewListener = sensorViewListener;
    }

    @Override
    public void setDevice(Device sensor) {
        setSensor(sensor);

        // The view id is the String hashCode of the device id, so the same device id always maps
        // to the same view id. The device and its id must be non-null here.
        setId(sensor.getId().hashCode());
    }

    @Override
    public Device getDevice() {
        return sensor;
    }

    private void setSensor(Device sensor) {
        this.sensor = sensor;
        this.nameTextView.setText(this.sensor.getName());
        this.serialNumberTextView.setText(this.sensor.getSerialNumber());
        // Without a temperature capability, this shows the inactive icon with its padding cleared
        // and leaves degreeTextView unchanged.
        if(sensor.getCapabilities().getTemperature() == null) {
            sensorImageView.setImageResource(getInactiveImage());
            sensorImageView.setPadding(0, 0, 0, 0);
        } else {
            // The reading is rounded to whole degrees, so 21.6 shows as 22 and 21.4 as 21 in
            // Celsius mode. In Fahrenheit mode the converted value is rounded the same way.
            float temperatureValue = sensor.getCapabilities().getTemperature().getValue();
            if(Utils.isCelsius(getContext())) {
                this.degreeTextView.setText(
                        String.format(getResources().getString(R.string.x_degree_celcius),
                        Math.round(temperatureValue))
                );
            } else {
                this.degreeTextView.setText(
                        String.format(getResources().getString(R.string.x_degree_fahreneit),
                        Math.round(Utils.convertCelsiusToFahrenheit(temperatureValue)))
                );
            }

        }

        // This runs in both branches, so the updated-ago text is refreshed on every setDevice
        // call.
        updatedAgoTextView.setText(DateUtil.getTimeDifference(this.sensor.getUpdated(), getContext()));
    }

    @OnClick(R.id.sensor_imageview_menu)
    void onMenuClick(View view) {

        // No popup is built while no listener is set, so menu actions never run without one.
        if (sensorViewListener != null) {

            PopupMenu menu = new PopupMenu(getContext(), view);
            // Subclasses override configurePopupMenu to adjust items after the base version has
            // inflated them.
            configurePopupMenu(menu);
            menu.show();
        }

    }

    protected void configurePopupMenu(PopupMenu menu) {
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The method returns false whether or not the click was dispatched to
                // onMenuItemClick.
                if (sensorViewListener != null) {
                    SensorView.this.onMenuItemClick(item.getItemId());
                }

                return false;
            }

        });

        // Inflation happens after the click listener is attached. Subclass overrides that edit
        // items must call this version first.
        menu.inflate(getPopupMenuLayout());
    }

    protected void onMenuItemClick(int itemId) {
        // Ids not matched here are ignored, which leaves subclass-specific items to the overriding
        // method.
        switch (itemId) {
            // After notifying the listener, this logs an analytics event carrying the default
            // home's thermostat and sensor totals, each converted to a string.
            case R.id.action_delete_from_room:
                sensorViewListener.onDeleteFromRoom(sensor.getId());
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("ecobeeCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalThermostatCount()));
                eventParams.put("sensorCount", String.valueOf(KeenApplication.getInstance().getCurrentUser().getDefaultHome().getTotalSensorCount()));
                KeenAnalyticsManager.trackEvent("Ecobee Sensor Removed", eventParams);
                break;
            case R.id.action_edit_device_name:
                sensorViewListener.onEditDeviceName(sensor.getId());
                break;

        }
    }

    /**
     * This is called from the constructor, so implementations must not rely on subclass instance
     * fields.
     */
    protected abstract int getLayout();

    protected abstract int getPopupMenuLayout();

    protected abstract int getInactiveImage();


    /**
     * Callback for the base menu actions. Both methods receive the id of the current sensor.
     */
    public interface SensorViewListener {
        void onDeleteFromRoom(String sensorId);

        void onEditDeviceName(String sensorId);
    }
}
