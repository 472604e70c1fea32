/*
 * Binds the home fragment's room list, loading image, two disconnect notices and two buttons onto
 * its fields, after the base binding has run. Three of these views are looked up once and serve
 * both as a typed field and as a click target whose debounced clicks call a handler on the
 * fragment. Those three views are also kept here so unbind can remove their listeners after
 * clearing the fields.
 */
package com.solralor.keen.features.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.features.BaseFragment_ViewBinding;

/**
 * Adds the home screen's views and three click handlers on top of the base fragment binding.
 */
public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> extends BaseFragment_ViewBinding<T> {
  private View view2131296559;

  private View view2131296573;

  private View analyzeMyHomeButtonView;

  public NewHomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding runs first and stores the target this class later reads in unbind.
    super(target, finder, source);

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.homeFragment_recyclerView_rooms, "field 'recyclerView'", RecyclerView.class);
    target.bridgeDisconnectedTextView = finder.findRequiredViewAsType(source, R.id.home_textview_bridgedisconnected, "field 'bridgeDisconnectedTextView'", KeenTextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // same view is a KeenButton.
    view = finder.findRequiredView(source, R.id.home_button_connectsmartbridge, "field 'connectSmartBridgeButton' and method 'onConnectSmartBridgeButtonClick'");
    target.connectSmartBridgeButton = finder.castView(view, R.id.home_button_connectsmartbridge, "field 'connectSmartBridgeButton'", KeenButton.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectSmartBridgeButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.home_button_analyzemyhome, "field 'analyzeMyHomeButton' and method 'onAnalyzeMyHomeButtonClick'");
    target.analyzeMyHomeButton = finder.castView(view, R.id.home_button_analyzemyhome, "field 'analyzeMyHomeButton'", KeenButton.class);
    analyzeMyHomeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnalyzeMyHomeButtonClick();
      }
    });
    target.loadingImageView = finder.findRequiredViewAsType(source, R.id.home_imageview_loading, "field 'loadingImageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.home_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView' and method 'onEcobeeDisconnectedClick'");
    target.ecobeeDisconnectedTextView = finder.castView(view, R.id.home_textview_ecobeedisconnected, "field 'ecobeeDisconnectedTextView'", KeenTextView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEcobeeDisconnectedClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, so the field clearing below does
    // not depend on what the base does with this.target.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.bridgeDisconnectedTextView = null;
    target.connectSmartBridgeButton = null;
    target.analyzeMyHomeButton = null;
    target.loadingImageView = null;
    target.ecobeeDisconnectedTextView = null;

    // Detaching listeners drops the anonymous handlers, each of which holds the fragment through
    // the captured target.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    analyzeMyHomeButtonView.setOnClickListener(null);
    analyzeMyHomeButtonView = null;
  }
}
