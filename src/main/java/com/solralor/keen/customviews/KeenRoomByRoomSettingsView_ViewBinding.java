/*
 * Looks up the radio group and both radio buttons of KeenRoomByRoomSettingsView from source and
 * stores them in its fields, then sets those fields back to null in unbind.
 */
package com.solralor.keen.customviews;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class KeenRoomByRoomSettingsView_ViewBinding<T extends KeenRoomByRoomSettingsView> implements Unbinder {
  protected T target;

  public KeenRoomByRoomSettingsView_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the requested
    // class; the quoted field name appears in that error message.
    target.roombyRoomSettingsRadioGroup = finder.findRequiredViewAsType(source, R.id.roombyroomsettings_radiogroup, "field 'roombyRoomSettingsRadioGroup'", RadioGroup.class);
    target.displayTemperatureOnlyRadioButton = finder.findRequiredViewAsType(source, R.id.roombyroomsettings_radiobutton_displaytemperatureonly, "field 'displayTemperatureOnlyRadioButton'", RadioButton.class);
    target.setTemperatureLimitRadioButton = finder.findRequiredViewAsType(source, R.id.roombyroomsettings_radiobutton_settemperaturelimit, "field 'setTemperatureLimitRadioButton'", RadioButton.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind can succeed only once, because it sets target to null and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roombyRoomSettingsRadioGroup = null;
    target.displayTemperatureOnlyRadioButton = null;
    target.setTemperatureLimitRadioButton = null;

    this.target = null;
  }
}
