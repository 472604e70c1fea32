/*
 * Finds each child view the sensor row needs by id in the source, assigns it to the row's field,
 * and gives the menu icon a click handler that calls onMenuClick. A required lookup fails, quoting
 * the field or method name, if the view is missing or has the wrong type. unbind undoes this
 * exactly once: it clears the fields and the click listener, and a second call throws.
 */
package com.solralor.keen.customviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class KeenThermostatSensorView_ViewBinding<T extends KeenThermostatSensorView>
        implements Unbinder {
  protected T target;

  /**
   * Keeps the menu icon so that unbind can remove its click listener.
   */
  private View view2131297000;

  public KeenThermostatSensorView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.thermostatsensor_textview_name, "field 'nameTextView'", KeenTextView.class);
    target.serialNumberTextView = finder.findRequiredViewAsType(source, R.id.thermostatsensor_textview_serialnumber, "field 'serialNumberTextView'", KeenTextView.class);
    target.sensorImageView = finder.findRequiredViewAsType(source, R.id.thermostatsensor_imageview_sensor, "field 'sensorImageView'", ImageView.class);
    target.degreeTextView = finder.findRequiredViewAsType(source, R.id.thermostatsensor_textview_degree, "field 'degreeTextView'", KeenTextView.class);
    target.updatedAgoTextView = finder.findRequiredViewAsType(source, R.id.thermostatsensor_textview_updatedago, "field 'updatedAgoTextView'", KeenTextView.class);
    view = finder.findRequiredView(source, R.id.thermostatsensor_imageview_menu, "method 'onMenuClick'");
    view2131297000 = view;
    // The debouncing listener filters out rapid repeat taps before they reach onMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.serialNumberTextView = null;
    target.sensorImageView = null;
    target.degreeTextView = null;
    target.updatedAgoTextView = null;

    view2131297000.setOnClickListener(null);
    view2131297000 = null;

    this.target = null;
  }
}
