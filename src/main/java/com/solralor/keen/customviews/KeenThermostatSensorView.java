/*
 * Shows one sensor attached to a thermostat as a row: its name, serial number, temperature rounded
 * to whole degrees in the user's chosen unit, and how long ago it was updated. Each constructor
 * inflates the layout and binds its child views once, and setSensor then fills them in.
 * setThermostat only stores the owning thermostat. When the delete item in the overflow menu is
 * picked, the thermostat's id is read together with the sensor's id and handed to the listener.
 * Both devices must be set before that item can be chosen.
 */
package com.solralor.keen.customviews;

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
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.utils.DateUtil;
import com.solralor.keen.utils.Utils;

public class KeenThermostatSensorView extends LinearLayout {

  @BindView(R.id.thermostatsensor_textview_name) KeenTextView nameTextView;
  @BindView(R.id.thermostatsensor_textview_serialnumber) KeenTextView serialNumberTextView;
  @BindView(R.id.thermostatsensor_imageview_sensor) ImageView sensorImageView;
  @BindView(R.id.thermostatsensor_textview_degree) KeenTextView degreeTextView;
  @BindView(R.id.thermostatsensor_textview_updatedago) KeenTextView updatedAgoTextView;

  private KeenThermostatSensorViewListener keenThermostatSensorViewListener;
  private Device sensor;
  private Device thermostat;

  public KeenThermostatSensorView(Context context) {
    super(context);
    init(context);
  }

  public KeenThermostatSensorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public KeenThermostatSensorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Inflates the layout with this view as its parent, then binds the annotated fields and the menu
   * click, so every field stays null until this has run.
   */
  private void init(Context context) {
    View rootView = View.inflate(context, R.layout.layout_thermostat_sensor, this);
    ButterKnife.bind(this, rootView);
  }

  public void setKeenThermostatSensorViewListener(KeenThermostatSensorViewListener keenThermostatSensorViewListener) {
    this.keenThermostatSensorViewListener = keenThermostatSensorViewListener;
  }

  public void setSensor(Device sensor) {
    this.sensor = sensor;

    nameTextView.setText(sensor.getName());
    serialNumberTextView.setText(sensor.getSerialNumber());

    // With no temperature reading, only the icon changes to the inactive one and no degree text is
    // written. Readings are rounded to whole degrees: for example, 21.6 shows as 22 and 21.4 as
    // 21.
    if (sensor.getCapabilities().getTemperature() == null) {
      sensorImageView.setImageResource(R.drawable.ic_thermostat_sensor_inactive);
    } else {
      float temperature = sensor.getCapabilities().getTemperature().getValue();
      if (Utils.isCelsius(getContext())) {
        degreeTextView.setText(String.format(getResources().getString(R.string.x_degree_celcius), Math.round(temperature)));
      } else {
        degreeTextView.setText(String.format(getResources().getString(R.string.x_degree_fahreneit), Math.round(Utils.convertCelsiusToFahrenheit(temperature))));
      }
    }

    updatedAgoTextView.setText(DateUtil.getTimeDifference(sensor.getUpdated(), getContext()));
  }

  public void setThermostat(Device thermostat) {
    this.thermostat = thermostat;
  }

  /**
   * Builds a new popup on each tap, anchored to the tapped icon, and opens no menu at all while no
   * listener is set. The listener is checked again when an item is picked, because it can change
   * while the menu is open.
   */
  @OnClick(R.id.thermostatsensor_imageview_menu) void onMenuClick(View anchor) {
    if (keenThermostatSensorViewListener != null) {
      PopupMenu popup = new PopupMenu(getContext(), anchor);
      popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          if (keenThermostatSensorViewListener != null) {

            switch (item.getItemId()) {
              case R.id.action_delete_from_room:
                keenThermostatSensorViewListener.onDeleteFromRoom(sensor.getId(), thermostat.getId());
                break;
            }

          }
          // Returning false reports the menu item as not consumed.
          return false;
        }
      });
      popup.inflate(R.menu.menu_ecobee_sensor);
      popup.show();
    }
  }

  public interface KeenThermostatSensorViewListener {
    void onDeleteFromRoom(String sensorId, String thermostatId);
  }
}
