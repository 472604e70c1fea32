/*
 * Fills a ViewHolderHeaderUnassigned's three text view fields by looking each id up in the row
 * view, typing the zone field as KeenTextView; a missing id makes the lookup throw. unbind sets
 * those fields and target to null, so calling it a second time throws IllegalStateException.
 * bindUnassignedHeader reads the empty and zone fields set here.
 */
package com.solralor.keen.features.ecobee;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class OrganizeRoomsAdapter$ViewHolderHeaderUnassigned_ViewBinding<T extends OrganizeRoomsAdapter.ViewHolderHeaderUnassigned> implements Unbinder {
  protected T target;

  public OrganizeRoomsAdapter$ViewHolderHeaderUnassigned_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.thermostatNameTextView = finder.findRequiredViewAsType(source, R.id.organizeroomunassignedheader_textview_thermostatname, "field 'thermostatNameTextView'", TextView.class);
    target.noContentTextView = finder.findRequiredViewAsType(source, R.id.organizeroomunassignedheader_textview_empty, "field 'noContentTextView'", TextView.class);
    target.zoneTextView = finder.findRequiredViewAsType(source, R.id.organizeroomunassignedheader_textview_zone, "field 'zoneTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.thermostatNameTextView = null;
    target.noContentTextView = null;
    target.zoneTextView = null;

    this.target = null;
  }
}
