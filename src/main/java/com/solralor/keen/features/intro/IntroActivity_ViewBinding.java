/*
 * Binds an IntroActivity to its intro layout. The VideoView is stored in the activity's field, and
 * six required views each get a debounced click listener that calls one of the activity's
 * navigation methods. Only the video view is written to the activity; the six clickable views are
 * kept solely in this object so unbind can detach them. unbind clears everything and nulls target,
 * so calling it twice throws.
 */
package com.solralor.keen.features.intro;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;

public class IntroActivity_ViewBinding<T extends IntroActivity> implements Unbinder {
  protected T target;

  /**
   * Create-account button. The five fields after it hold the learn-more, sign-in, forgot-password,
   * privacy and terms views, in that order.
   */
  private View view2131296305;

  private View view2131296306;

  private View view2131296307;

  private View view2131296308;

  private View view2131296309;

  private View view2131296310;

  public IntroActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the view is absent or of another type, findRequiredViewAsType fails with an error naming
    // the field instead of leaving the field null.
    target.videoView = finder.findRequiredViewAsType(source, R.id.activityIntro_videoview, "field 'videoView'", VideoView.class);
    // These views have no field in the activity, so only findRequiredView is used, and the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.activityIntro_button_CreateAccount, "method 'createAccount'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.activityIntro_button_learnMore, "method 'learnMore'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.learnMore();
      }
    });
    view = finder.findRequiredView(source, R.id.activityIntro_button_signIn, "method 'signIn'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.activityIntro_textview_forgotPassword, "method 'forgotPassword'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.activityIntro_textview_privacy, "method 'openPrivacy'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.activityIntro_textview_termsAndConditions, "method 'openTermsAndConditions'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsAndConditions();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This is the only activity field to clear; the rest of unbind detaches the listeners from the
    // six stored views.
    target.videoView = null;

    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    this.target = null;
  }
}
