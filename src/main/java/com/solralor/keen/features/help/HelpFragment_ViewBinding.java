/*
 * Connects HelpFragment's webView field to the help_webview view, on top of the base fragment
 * binding; unbind lets the base release its bindings first and then nulls the field.
 */
package com.solralor.keen.features.help;

import android.webkit.WebView;

import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.features.BaseFragment_ViewBinding;

public class HelpFragment_ViewBinding<T extends HelpFragment> extends BaseFragment_ViewBinding<T> {
  public HelpFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.webView = finder.findRequiredViewAsType(source, R.id.help_webview, "field 'webView'", WebView.class);
  }

  @Override public void unbind() {
    // Read into a local before super.unbind(), so the field clearing below does not depend on what
    // the base does with this.target.
    T target = this.target;

    super.unbind();

    target.webView = null;
  }
}
