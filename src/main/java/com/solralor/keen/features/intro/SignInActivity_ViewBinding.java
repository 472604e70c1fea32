/*
 * Binds SignInActivity's email and password fields, its next button and its forgot-password view
 * by id, and clears them in unbind. Each required view must exist in the layout with the expected
 * type. Both clickable views are kept so their listeners can be removed later.
 */
package com.solralor.keen.features.intro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenEditText;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the next button so unbind can detach its click listener.
   */
  private View view2131296312;

  private View view2131296315;

  public SignInActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.emailET = finder.findRequiredViewAsType(source, R.id.activitySignIn_edittext_email, "field 'emailET'", KeenEditText.class);
    target.passwordET = finder.findRequiredViewAsType(source, R.id.activitySignIn_edittext_password, "field 'passwordET'", KeenEditText.class);
    // A single lookup supplies both the nextBTN field and the view that calls login, which is why
    // it is cast separately below.
    view = finder.findRequiredView(source, R.id.activitySignIn_button_next, "field 'nextBTN' and method 'login'");
    target.nextBTN = finder.castView(view, R.id.activitySignIn_button_next, "field 'nextBTN'", KeenButton.class);
    view2131296312 = view;
    // The debouncing listener drops repeated rapid taps, which keeps a double tap from sending two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.activitySignIn_textview_forgotpassword, "method 'forgotPassword'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailET = null;
    target.passwordET = null;
    target.nextBTN = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
