/*
 * Fills and clears the three row fields shared by every KeenFoundDeviceView subclass, finding each
 * by id under source. Subclass bindings extend this class and call its constructor first, so the
 * shared fields are bound before their own. After unbind, target is null and any further unbind
 * throws.
 */
package com.solralor.keen.customviews.founddevice;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.IdentifyDeviceButtonContainer;
import com.solralor.keen.customviews.KeenTextView;

public class KeenFoundDeviceView_ViewBinding<T extends KeenFoundDeviceView> implements Unbinder {
  protected T target;

  public KeenFoundDeviceView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the subclass layout or the view has
    // another type, naming the field in the message.
    target.nameTextview = finder.findRequiredViewAsType(source, R.id.foundvents_textview_name, "field 'nameTextview'", KeenTextView.class);
    target.serialNumberTextView = finder.findRequiredViewAsType(source, R.id.foundvents_textview_serialnumber, "field 'serialNumberTextView'", KeenTextView.class);
    target.identifyDeviceButtonContainer = finder.findRequiredViewAsType(source, R.id.identify_button_container, "field 'identifyDeviceButtonContainer'", IdentifyDeviceButtonContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Subclass unbind calls this first, so a repeated unbind fails here before the subclass clears
    // its own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextview = null;
    target.serialNumberTextView = null;
    target.identifyDeviceButtonContainer = null;

    this.target = null;
  }
}
