/*
 * Fills the manual balance row holder's switch field and clears it again. The constructor keeps
 * the target and looks the switch up by id, throwing when it is missing or not a SwitchCompat.
 * unbind nulls the field and then the target, so calling it twice throws IllegalStateException.
 */
package com.solralor.keen.features.home;

import android.support.v7.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class ZoneAdapter$ManualBalanceViewHolder_ViewBinding<T extends ZoneAdapter.ManualBalanceViewHolder> implements Unbinder {
  protected T target;

  public ZoneAdapter$ManualBalanceViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.manualBalanceSwitch = finder.findRequiredViewAsType(source, R.id.manualbalance_switch, "field 'manualBalanceSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.manualBalanceSwitch = null;

    this.target = null;
  }
}
