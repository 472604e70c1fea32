/*
 * Attaches the status dialog's four views to its fields and routes debounced taps on the action
 * button to onActionButtonClick. unbind clears the fields, removes that listener and nulls target,
 * after which a second call throws.
 */
package com.solralor.keen.features.intro;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;

public class KeenHubConnectionStatusDialogFragment_ViewBinding<T extends KeenHubConnectionStatusDialogFragment> implements Unbinder {
  protected T target;

  private View view2131296663;

  public KeenHubConnectionStatusDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.keenHubConnectionStatus_textview_title, "field 'titleTextView'", KeenTextView.class);
    target.infoImageView = finder.findRequiredViewAsType(source, R.id.keenHubConnectionStatus_imageview_image, "field 'infoImageView'", ImageView.class);
    target.messageTextView = finder.findRequiredViewAsType(source, R.id.keenHubConnectionStatus_textview_message, "field 'messageTextView'", KeenTextView.class);
    // The action button is both a field and a click source, so it is looked up once and then cast
    // to KeenButton.
    view = finder.findRequiredView(source, R.id.keenHubConnectionStatus_button_action, "field 'actionButton' and method 'onActionButtonClick'");
    target.actionButton = finder.castView(view, R.id.keenHubConnectionStatus_button_action, "field 'actionButton'", KeenButton.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.infoImageView = null;
    target.messageTextView = null;
    target.actionButton = null;

    // Dropping the listener as well as the reference stops the button from calling back into a
    // fragment whose bindings are gone.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;

    this.target = null;
  }
}
