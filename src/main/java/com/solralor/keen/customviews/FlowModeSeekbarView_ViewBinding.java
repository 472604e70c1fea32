/*
 * Fills the three view fields of a FlowModeSeekbarView from source by resource id, failing if a
 * view is absent or has the wrong type; the quoted field names only go into the error message.
 * unbind nulls those fields and the target, so it works once and a second call throws
 * IllegalStateException.
 */
package com.solralor.keen.customviews;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class FlowModeSeekbarView_ViewBinding<T extends FlowModeSeekbarView> implements Unbinder {
  protected T target;

  public FlowModeSeekbarView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.flowmode_view_seekbarbackground, "field 'relativeLayout'", RelativeLayout.class);
    target.flowModeSeekbar = finder.findRequiredViewAsType(source, R.id.flowmode_seekbar, "field 'flowModeSeekbar'", FlowModeSeekbar.class);
    target.progressTextView = finder.findRequiredViewAsType(source, R.id.flowmode_textview_progress, "field 'progressTextView'", KeenTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayout = null;
    target.flowModeSeekbar = null;
    target.progressTextView = null;

    this.target = null;
  }
}
