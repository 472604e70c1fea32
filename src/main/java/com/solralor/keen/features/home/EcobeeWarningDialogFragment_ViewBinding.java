/*
 * Binds the warning dialog's title and description text views to its fields, and its Yes and
 * Cancel buttons to onYesButtonClick and onCancelButtonClick. The text views are assigned straight
 * into the target. The button views are kept here so unbind can detach their listeners. unbind
 * then nulls everything and refuses a second call.
 */
package com.solralor.keen.features.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

public class EcobeeWarningDialogFragment_ViewBinding<T extends EcobeeWarningDialogFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View yesButtonView;

  private View cancelButtonView;

  public EcobeeWarningDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so it fails at bind time if the id
    // holds something other than a KeenTextView.
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.ecobeewarning_title, "field 'titleTextView'", KeenTextView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.ecobeewarning_description, "field 'descriptionTextView'", KeenTextView.class);
    view = finder.findRequiredView(source, R.id.ecobeewarning_button_yes, "method 'onYesButtonClick'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ecobeewarning_button_cancel, "method 'onCancelButtonClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the button fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields lets the dialog instance drop views that have been torn down.
    target.titleTextView = null;
    target.descriptionTextView = null;

    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
