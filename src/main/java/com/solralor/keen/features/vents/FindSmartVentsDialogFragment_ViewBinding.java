/*
 * Fills six view fields of the search dialog from the given source and wires the cancel and add
 * selected buttons to their handlers through listeners that drop rapid repeat taps. Each button is
 * looked up once and serves both as a field and as a click target. unbind clears all six fields
 * and both listeners and forgets the target, so a second call throws.
 */
package com.solralor.keen.features.vents;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;

public class FindSmartVentsDialogFragment_ViewBinding<T extends FindSmartVentsDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The cancel button, kept so unbind can remove its listener.
   */
  private View view2131296521;

  /**
   * The add selected button, kept for the same reason.
   */
  private View view2131296520;

  public FindSmartVentsDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.roomNicknameTextView = finder.findRequiredViewAsType(source, R.id.findsmartvents_textview_roomnickname, "field 'roomNicknameTextView'", KeenTextView.class);
    target.infoTextView = finder.findRequiredViewAsType(source, R.id.findsmartvents_textview_info, "field 'infoTextView'", KeenTextView.class);
    target.foundVentsLayout = finder.findRequiredViewAsType(source, R.id.findsmartvents_layout_foundvents, "field 'foundVentsLayout'", LinearLayout.class);
    target.loadingImageView = finder.findRequiredViewAsType(source, R.id.findsmartvents_image_loading, "field 'loadingImageView'", ImageView.class);
    // findRequiredView fails if the view is missing and castView fails if it is not a KeenButton,
    // so the layout must provide both buttons with these types.
    view = finder.findRequiredView(source, R.id.findsmartvents_button_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = finder.castView(view, R.id.findsmartvents_button_cancel, "field 'cancelButton'", KeenButton.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.findsmartvents_button_addselected, "field 'addSelectedButton' and method 'onAddSelectedClick'");
    target.addSelectedButton = finder.castView(view, R.id.findsmartvents_button_addselected, "field 'addSelectedButton'", KeenButton.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSelectedClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields so the fragment no longer holds on to the views once its layout is gone.
    target.roomNicknameTextView = null;
    target.infoTextView = null;
    target.foundVentsLayout = null;
    target.loadingImageView = null;
    target.cancelButton = null;
    target.addSelectedButton = null;

    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;

    this.target = null;
  }
}
