/*
 * Looks up each bound child of a CustomToolbar in the given source, assigns it to the toolbar's
 * fields, and attaches click listeners on the two action frames that call onBackPressed and
 * onActionClicked. The two clickable views are kept in fields so unbind can detach their listeners
 * after clearing every field reference. Every lookup is required, so a layout missing any of these
 * ids fails at bind time.
 */
package com.solralor.keen.customviews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class CustomToolbar_ViewBinding<T extends CustomToolbar> implements Unbinder {
  protected T target;

  /**
   * Keeps the left action frame so unbind can remove its click listener.
   */
  private View view2131296678;

  /**
   * Keeps the right action frame so unbind can remove its click listener.
   */
  private View view2131296804;

  public CustomToolbar_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the raw view, which is also needed to attach the
    // click listener. The description names both the field and the method for error messages.
    view = finder.findRequiredView(source, R.id.leftActionFL, "field 'leftActionFl' and method 'onBackPressed'");
    target.leftActionFl = finder.castView(view, R.id.leftActionFL, "field 'leftActionFl'", FrameLayout.class);
    view2131296678 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
    target.leftActionIV = finder.findRequiredViewAsType(source, R.id.leftActionIV, "field 'leftActionIV'", ImageView.class);
    target.sensorWarningImageView = finder.findRequiredViewAsType(source, R.id.toolbar_imageview_sensorwarning, "field 'sensorWarningImageView'", ImageView.class);
    target.rightActionIV = finder.findRequiredViewAsType(source, R.id.rightActionIV, "field 'rightActionIV'", ImageView.class);
    target.rightActionTV = finder.findRequiredViewAsType(source, R.id.rightActionTV, "field 'rightActionTV'", KeenTextView.class);
    target.titleTV = finder.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'titleTV'", KeenTextView.class);
    target.logoIV = finder.findRequiredViewAsType(source, R.id.toolbarLogo, "field 'logoIV'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rightActionFL, "field 'rightActionFL' and method 'onActionClicked'");
    target.rightActionFL = finder.castView(view, R.id.rightActionFL, "field 'rightActionFL'", FrameLayout.class);
    view2131296804 = view;
    // The right frame gets the same debounced wiring, routed to onActionClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onActionClicked();
      }
    });
    target.outdoorTemperature = finder.findRequiredViewAsType(source, R.id.customtoolbar_outdoortemperature, "field 'outdoorTemperature'", LinearLayout.class);
    target.temperatureTextView = finder.findRequiredViewAsType(source, R.id.customtoolbar_textview_temperature, "field 'temperatureTextView'", KeenTextView.class);
    target.outdoorTextView = finder.findRequiredViewAsType(source, R.id.customtoolbar_textview_zipcode, "field 'outdoorTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftActionFl = null;
    target.leftActionIV = null;
    target.sensorWarningImageView = null;
    target.rightActionIV = null;
    target.rightActionTV = null;
    target.titleTV = null;
    target.logoIV = null;
    target.rightActionFL = null;
    target.outdoorTemperature = null;
    target.temperatureTextView = null;
    target.outdoorTextView = null;

    // The listeners are detached because the anonymous classes capture target, and detaching stops
    // the views from holding the toolbar through them.
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;

    this.target = null;
  }
}
