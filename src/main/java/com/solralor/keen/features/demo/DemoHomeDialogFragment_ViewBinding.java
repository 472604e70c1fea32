/*
 * Binds the dialog's root RelativeLayout to demoHomeLayout and sends its clicks to onClick, which
 * dismisses the dialog. The view is also held here so unbind can remove its listener. unbind then
 * clears the field and target, and a second unbind throws IllegalStateException.
 */
package com.solralor.keen.features.demo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class DemoHomeDialogFragment_ViewBinding<T extends DemoHomeDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The root layout, kept only for removing its listener in unbind.
   */
  private View view2131296536;

  public DemoHomeDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.fragmenthome_layout, "field 'demoHomeLayout' and method 'onClick'");
    target.demoHomeLayout = finder.castView(view, R.id.fragmenthome_layout, "field 'demoHomeLayout'", RelativeLayout.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.demoHomeLayout = null;

    // Detached before the reference is dropped, so the view no longer points back into the
    // fragment.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;

    this.target = null;
  }
}
