/*
 * Adds the checkbox field on top of the base row binding. unbind captures target before
 * super.unbind sets it to null, then clears the checkbox; a second unbind throws in the base.
 */
package com.solralor.keen.customviews.founddevice;

import android.widget.CheckBox;

import butterknife.internal.Finder;

import com.solralor.keen.R;

public class KeenFoundDeviceInRoomView_ViewBinding<T extends KeenFoundDeviceInRoomView> extends KeenFoundDeviceView_ViewBinding<T> {
  public KeenFoundDeviceInRoomView_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.addCheckbox = finder.findRequiredViewAsType(source, R.id.foundvents_checkbox_add, "field 'addCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.addCheckbox = null;
  }
}
