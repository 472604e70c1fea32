/*
 * Puts the email EditText into the activity's field and routes debounced submit taps to
 * onSubmitButtonClick. unbind clears both and nulls target, so it may be called only once.
 */
package com.solralor.keen.features.intro;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Submit button, held only so unbind can remove its listener.
   */
  private View view2131296801;

  public ResetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.emailEditText = finder.findRequiredViewAsType(source, R.id.resetpassword_edittext_email, "field 'emailEditText'", EditText.class);
    view = finder.findRequiredView(source, R.id.resetpassword_button_submit, "method 'onSubmitButtonClick'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailEditText = null;

    view2131296801.setOnClickListener(null);
    view2131296801 = null;

    this.target = null;
  }
}
