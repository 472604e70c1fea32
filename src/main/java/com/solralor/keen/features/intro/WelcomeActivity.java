/*
 * Shows the welcome screen and sends its next button to one of two places, chosen by a boolean
 * passed in the launching intent. With the flag set, it opens the demo home, but only when a demo
 * home is stored. Without it, it opens account creation.
 */
package com.solralor.keen.features.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.demo.DemoHomeActivity;
import com.solralor.keen.utils.KeenAppDefaultsManager;

public class WelcomeActivity extends BaseActivity {

  //region Constants -------------------------------------------------------------------------------
  private static final String FROM_LEARN_MORE = "fromLearnMore";
  //endregion

  //region Member Variables ------------------------------------------------------------------------
  private boolean fromLearnMore;
  //endregion

  //region Intent Factory --------------------------------------------------------------------------
  public static Intent newIntent(Context context, boolean fromLearnMore) {
    // The flag travels as an intent extra under FROM_LEARN_MORE, and onCreate reads it back.
    Intent i = new Intent(context, WelcomeActivity.class);
    i.putExtra(FROM_LEARN_MORE, fromLearnMore);
    return i;
  }
  //endregion

  //region Override --------------------------------------------------------------------------------
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    ButterKnife.bind(this);
    KeenAnalyticsManager.trackScreenName("welcome");

    // An intent without the extra reads as false, so the button leads to account creation.
    fromLearnMore = getIntent().getBooleanExtra(FROM_LEARN_MORE, false);
  }
  //endregion Override

  //region Button Click ----------------------------------------------------------------------------
  @OnClick(R.id.activityWelcome_button_next) void next() {
    if (fromLearnMore) {
      // When no demo home is returned, the click does nothing and the screen stays open.
      if (KeenAppDefaultsManager.getDemoHome(this, true) != null) {
        startActivity(DemoHomeActivity.newIntent(this, false));
      }
    } else {
      startActivity(CreateAccountActivity.newIntent(this));
    }
  }
  //endregion Button Click

}
