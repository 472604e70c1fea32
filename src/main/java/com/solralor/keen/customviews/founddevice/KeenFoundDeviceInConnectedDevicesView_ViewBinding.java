/*
 * Extends the base row binding with the ordering-number TextView. The constructor lets the base
 * bind the name, serial and identify views first. unbind reads target before super.unbind clears
 * it, then nulls the extra field; a repeated unbind throws from the base.
 */
package com.solralor.keen.customviews.founddevice;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.solralor.keen.R;

public class KeenFoundDeviceInConnectedDevicesView_ViewBinding<T extends KeenFoundDeviceInConnectedDevicesView> extends KeenFoundDeviceView_ViewBinding<T> {
  public KeenFoundDeviceInConnectedDevicesView_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.orderingNumberTextView = finder.findRequiredViewAsType(source, R.id.orderingNumber, "field 'orderingNumberTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.orderingNumberTextView = null;
  }
}
