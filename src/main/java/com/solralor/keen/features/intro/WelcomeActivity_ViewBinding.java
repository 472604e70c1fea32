/*
 * Connects WelcomeActivity's next button to its next method through a debouncing click listener
 * and detaches it in unbind. No fields are set on the activity.
 */
package com.solralor.keen.features.intro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View view2131296317;

  public WelcomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.activityWelcome_button_next, "method 'next'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    this.target = null;
  }
}
