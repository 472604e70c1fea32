/*
 * Fills the add-smart-thermostat row holder's only view field and clears it again. The constructor
 * keeps the target and looks the view up by id, throwing when it is absent or of another type.
 * unbind nulls the field and then the target, so a second unbind throws IllegalStateException.
 */
package com.solralor.keen.features.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class ZoneAdapter$AddSmartThermostatViewHolder_ViewBinding<T extends ZoneAdapter.AddSmartThermostatViewHolder> implements Unbinder {
  protected T target;

  public ZoneAdapter$AddSmartThermostatViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.addThermostatTextView = finder.findRequiredViewAsType(source, R.id.addsmartthermostat_textview, "field 'addThermostatTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addThermostatTextView = null;

    this.target = null;
  }
}
