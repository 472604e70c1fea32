/*
 * Binds ConnectHubActivity's spinner, activation-code field and toolbar, and routes debounced
 * clicks on the next and no-bridge buttons to onNextButtonClick and onNoBridgeButtonClick. Both
 * button views are kept in fields so unbind can detach their listeners. Unbind nulls the views and
 * the target, so it can run only once; a second call throws IllegalStateException.
 */
package com.solralor.keen.features.intro;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.KeenEditText;

public class ConnectHubActivity_ViewBinding<T extends ConnectHubActivity> implements Unbinder {
  protected T target;

  /**
   * The next button, held so that unbind can clear its click listener.
   */
  private View view2131296296;

  /**
   * The no-bridge button, held for the same reason.
   */
  private View view2131296297;

  public ConnectHubActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local serves both button lookups; each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.hubsSpinner = finder.findRequiredViewAsType(source, R.id.ActivityConnectHub_spinner_hubs, "field 'hubsSpinner'", Spinner.class);
    target.activationCodeEditText = finder.findRequiredViewAsType(source, R.id.activityConnectHub_edittext_activationCode, "field 'activationCodeEditText'", KeenEditText.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.connecthub_toolbar, "field 'toolbar'", CustomToolbar.class);
    view = finder.findRequiredView(source, R.id.activityConnectHub_button_next, "method 'onNextButtonClick'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activityConnectHub_button_noBridge, "method 'onNoBridgeButtonClick'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoBridgeButtonClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hubsSpinner = null;
    target.activationCodeEditText = null;
    target.toolbar = null;

    // Listeners are cleared before the fields are nulled, because those fields are the only
    // handles to the buttons left here.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;

    this.target = null;
  }
}
