/*
 * Assigns SmartThermostatSeekBar's seek bar and text view from source by id at construction, and
 * sets both back to null in unbind; once target is cleared, a second unbind throws
 * IllegalStateException.
 */
package com.solralor.keen.customviews;

import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

// Generated code from Butter Knife. Do not modify!
public class SmartThermostatSeekBar_ViewBinding<T extends SmartThermostatSeekBar> implements Unbinder {
  protected T target;

  public SmartThermostatSeekBar_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.seekBar = finder.findRequiredViewAsType(source, R.id.layoutSmartThermostat_seekbar, "field 'seekBar'", SeekBar.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.layoutSmartThermostat_textview, "field 'textView'", KeenTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seekBar = null;
    target.textView = null;

    this.target = null;
  }
}
