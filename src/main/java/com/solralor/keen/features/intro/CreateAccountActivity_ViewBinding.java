/*
 * Connects a CreateAccountActivity to its layout. The constructor looks up six required views,
 * stores each in the activity's matching field, and wires the terms text view and the next button
 * to click handlers. unbind later undoes all of it. The two clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after the activity's fields are
 * cleared. The constructor must run before unbind, and unbind may run only once.
 */
package com.solralor.keen.features.intro;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.customviews.KeenTextView;

public class CreateAccountActivity_ViewBinding<T extends CreateAccountActivity> implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is set to null at the end of unbind, which
   * is how a second call is detected.
   */
  protected T target;

  /**
   * The terms-and-conditions text view, kept so unbind can remove its click listener; the next
   * field does the same for the next button.
   */
  private View view2131296304;

  private View view2131296299;

  public CreateAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.emailET = finder.findRequiredViewAsType(source, R.id.activityCreateAccount_edittext_email, "field 'emailET'", KeenEditText.class);
    target.passwordET = finder.findRequiredViewAsType(source, R.id.activityCreateAccount_edittext_password, "field 'passwordET'", KeenEditText.class);
    target.zipcodeET = finder.findRequiredViewAsType(source, R.id.activityCreateAccount_edittext_zipcode, "field 'zipcodeET'", KeenEditText.class);
    target.termsAndConditionCB = finder.findRequiredViewAsType(source, R.id.activityCreateAccount_checkbox_termsAndConditions, "field 'termsAndConditionCB'", CheckBox.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a KeenTextView.
    view = finder.findRequiredView(source, R.id.activityCreateAccount_textview_termsAndConditions, "field 'termsAndConditionsTV' and method 'termsAndConditions'");
    target.termsAndConditionsTV = finder.castView(view, R.id.activityCreateAccount_textview_termsAndConditions, "field 'termsAndConditionsTV'", KeenTextView.class);
    view2131296304 = view;
    // DebouncingOnClickListener calls doClick for a tap and ignores further clicks until it
    // re-enables itself, so a quick double tap runs termsAndConditions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsAndConditions();
      }
    });
    view = finder.findRequiredView(source, R.id.activityCreateAccount_button_next, "field 'nextBTN' and method 'onClickNext'");
    target.nextBTN = finder.castView(view, R.id.activityCreateAccount_button_next, "field 'nextBTN'", KeenButton.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailET = null;
    target.passwordET = null;
    target.zipcodeET = null;
    target.termsAndConditionCB = null;
    target.termsAndConditionsTV = null;
    target.nextBTN = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;

    this.target = null;
  }
}
