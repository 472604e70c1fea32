/*
 * Looks up a thermostat row's checkbox and name text in the row view and stores them on the
 * holder; unbind nulls both fields and detaches the holder.
 */
package com.solralor.keen.features.nest;

import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class ThermostatsAdapter$ViewHolder_ViewBinding<T extends ThermostatsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ThermostatsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups, so a row layout missing either id fails here rather than at
    // first use.
    target.thermostatCheckbox = finder.findRequiredViewAsType(source, R.id.thermostat_checkbox, "field 'thermostatCheckbox'", CheckBox.class);
    target.thermostatNameTextView = finder.findRequiredViewAsType(source, R.id.thermostat_textview_name, "field 'thermostatNameTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thermostatCheckbox = null;
    target.thermostatNameTextView = null;

    this.target = null;
  }
}
