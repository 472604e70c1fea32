/*
 * Wires the find smart vents button to onFindSmartVentsButtonClick through a listener that drops
 * rapid repeat taps. unbind removes the listener and forgets the target, so calling it twice
 * throws.
 */
package com.solralor.keen.features.vents;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class AddVentsActivity_ViewBinding<T extends AddVentsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button so unbind can remove its listener.
   */
  private View view2131296332;

  public AddVentsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the button, so the activity layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.addvent_button_findsmartvents, "method 'onFindSmartVentsButtonClick'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindSmartVentsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296332.setOnClickListener(null);
    view2131296332 = null;

    this.target = null;
  }
}
