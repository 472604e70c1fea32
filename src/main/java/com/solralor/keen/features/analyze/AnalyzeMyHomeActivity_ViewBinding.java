/*
 * Connects AnalyzeMyHomeActivity's annotated fields and shop click handler to views found in
 * source, and undoes that in unbind. The constructor fills the three view fields and attaches a
 * click listener to the shop button. unbind clears those fields, detaches the listener and drops
 * the target, so it can run only once.
 */
package com.solralor.keen.features.analyze;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class AnalyzeMyHomeActivity_ViewBinding<T extends AnalyzeMyHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same shop button view.
   */
  private View view2131296339;

  public AnalyzeMyHomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so a layout without these ids cannot be bound.
    target.comfortVentNumberTextView = finder.findRequiredViewAsType(source, R.id.analyzemyhome_textview_comfortventnumber, "field 'comfortVentNumberTextView'", KeenTextView.class);
    target.efficientVentNumberTextView = finder.findRequiredViewAsType(source, R.id.analyzemyhome_textview_efficientventnumber, "field 'efficientVentNumberTextView'", KeenTextView.class);
    target.roomsLayout = finder.findRequiredViewAsType(source, R.id.analyzemyhome_layout_rooms, "field 'roomsLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.analyzemyhome_button_shop, "method 'onShopButtonClick'");
    view2131296339 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onShopButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comfortVentNumberTextView = null;
    target.efficientVentNumberTextView = null;
    target.roomsLayout = null;

    view2131296339.setOnClickListener(null);
    view2131296339 = null;

    this.target = null;
  }
}
