/*
 * Connects NestAuthorizationActivity to its layout: the constructor looks up the four annotated
 * views by ID, assigns them to the activity's fields and attaches debounced click listeners that
 * call the select and done handlers. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.solralor.keen.features.nest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class NestAuthorizationActivity_ViewBinding<T extends NestAuthorizationActivity> implements Unbinder {
  protected T target;

  /**
   * Both button views are held so unbind can detach their click listeners.
   */
  private View view2131296727;

  private View view2131296726;

  public NestAuthorizationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or of another type, and the quoted
    // text names the field in that failure message.
    target.clientWebView = finder.findRequiredViewAsType(source, R.id.nestauthorization_webview, "field 'clientWebView'", WebView.class);
    target.thermostatsLayout = finder.findRequiredViewAsType(source, R.id.nestauthorization_layout_thermostats, "field 'thermostatsLayout'", LinearLayout.class);
    target.thermostatsRecyclerView = finder.findRequiredViewAsType(source, R.id.nestauthorization_recyclerview_thermostats, "field 'thermostatsRecyclerView'", RecyclerView.class);
    target.successLayout = finder.findRequiredViewAsType(source, R.id.nestauthorization_layout_success, "field 'successLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.nestauthorization_button_select, "method 'onSelectButtonClick'");
    view2131296727 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on select does
    // not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.nestauthorization_button_done, "method 'onDoneButtonClick'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of dereferencing the
    // cleared button references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clientWebView = null;
    target.thermostatsLayout = null;
    target.thermostatsRecyclerView = null;
    target.successLayout = null;

    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;

    // Clearing target last marks the binding as released for the check at the top of unbind.
    this.target = null;
  }
}
