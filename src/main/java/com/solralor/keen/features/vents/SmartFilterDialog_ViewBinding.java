/*
 * Binds SmartFilterDialog's six view fields by resource id, wires its three click handlers, and
 * undoes all of it on unbind. The constructor fills the target's fields and keeps the three
 * clickable views so that unbind can detach their listeners. unbind clears the fields, the
 * listeners and the target, and a second call throws.
 */
package com.solralor.keen.features.vents;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class SmartFilterDialog_ViewBinding<T extends SmartFilterDialog> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a repeated unbind.
   */
  protected T target;

  /**
   * The negative button is kept so unbind can clear its click listener; the next two fields do the
   * same for the positive button and the bottom text.
   */
  private View view2131296936;

  private View view2131296937;

  private View view2131296939;

  public SmartFilterDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.headerTextView = finder.findRequiredViewAsType(source, R.id.smart_filter_textview_header, "field 'headerTextView'", TextView.class);
    target.iconImageView = finder.findRequiredViewAsType(source, R.id.smart_filter_imageview, "field 'iconImageView'", ImageView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.smart_filter_textview_description, "field 'descriptionTextView'", TextView.class);
    // Looked up once as a plain View so the same reference is both cast into the target field and
    // given the click listener.
    view = finder.findRequiredView(source, R.id.smart_filter_button_negative, "field 'negativeButton' and method 'close'");
    target.negativeButton = finder.castView(view, R.id.smart_filter_button_negative, "field 'negativeButton'", Button.class);
    view2131296936 = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks and forwards this one to
    // close. The positive button and the bottom text get the same treatment for replaceFilter and
    // shopSelected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.smart_filter_button_positive, "field 'positiveButton' and method 'replaceFilter'");
    target.positiveButton = finder.castView(view, R.id.smart_filter_button_positive, "field 'positiveButton'", Button.class);
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replaceFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.smart_filter_textview_bottom, "field 'bottomTextView' and method 'shopSelected'");
    target.bottomTextView = finder.castView(view, R.id.smart_filter_textview_bottom, "field 'bottomTextView'", TextView.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopSelected();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTextView = null;
    target.iconImageView = null;
    target.descriptionTextView = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.bottomTextView = null;

    // Removing the listeners means the views stop holding the anonymous listeners, which reference
    // the target.
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;

    this.target = null;
  }
}
