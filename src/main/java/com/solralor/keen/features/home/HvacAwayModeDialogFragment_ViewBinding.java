/*
 * Connects the away-mode dialog's yes and cancel buttons to the target fragment's handlers through
 * ButterKnife's debouncing click listener, and keeps both views so unbind can detach them. The
 * constructor does all the wiring, and unbind may run only once after it.
 */
package com.solralor.keen.features.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class HvacAwayModeDialogFragment_ViewBinding<T extends HvacAwayModeDialogFragment> implements Unbinder {
  protected T target;

  private View view2131296582;

  private View view2131296581;

  public HvacAwayModeDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.hvacawaymode_button_yes, "method 'onYesButtonClick'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hvacawaymode_button_cancel, "method 'onCancelButtonClick'");
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings already cleared, so a second unbind fails fast instead of
    // dereferencing the views that were nulled by the first call.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;

    this.target = null;
  }
}
