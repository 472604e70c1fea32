/*
 * A toolbar that inflates its own relative layout, binds the children, and sets the bar color,
 * logo, title, left action and right action from styled attributes during construction. Left
 * clicks go to a listener registered through setClickListener; without one, they toggle the drawer
 * in MainActivity or press back in any other activity. Right clicks go straight to the listener.
 * updateWeatherInfo reads the current user from the application and shows the outdoor temperature
 * with a unit, plus the default home's zip code.
 */
package com.solralor.keen.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.datatypes.WeatherInfo;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.utils.Utils;

import java.util.Locale;

public class CustomToolbar extends Toolbar {
  private static final String US = "us";

  @BindView(R.id.leftActionFL) FrameLayout leftActionFl;
  @BindView(R.id.leftActionIV) ImageView leftActionIV;
  @BindView(R.id.toolbar_imageview_sensorwarning) ImageView sensorWarningImageView;
  @BindView(R.id.rightActionIV) ImageView rightActionIV;
  @BindView(R.id.rightActionTV) KeenTextView rightActionTV;
  @BindView(R.id.toolbarTitle) KeenTextView titleTV;
  @BindView(R.id.toolbarLogo) ImageView logoIV;
  @BindView(R.id.rightActionFL) FrameLayout rightActionFL;
  @BindView(R.id.customtoolbar_outdoortemperature) LinearLayout outdoorTemperature;
  @BindView(R.id.customtoolbar_textview_temperature) KeenTextView temperatureTextView;
  @BindView(R.id.customtoolbar_textview_zipcode) KeenTextView outdoorTextView;

  private Locale locale;
  private ToolbarClickListener mToolbarClickListener;
  /**
   * Stays true until a listener is set, and while true, left clicks use the activity fallback
   * instead of the listener.
   */
  private boolean handleClickEvents = true;

  public CustomToolbar(Context context) {
    super(context);
    init(context, null, 0);
  }

  public CustomToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  public View getRightActionView() {
    return rightActionFL;
  }

  /**
   * Registering a listener turns off the built-in left-click handling; nothing here sets
   * handleClickEvents back to true.
   */
  public void setClickListener(ToolbarClickListener toolbarClickListener) {
    mToolbarClickListener = toolbarClickListener;
    handleClickEvents = false;
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    // Zero content insets let the inflated layout span the toolbar's full width. The layout is
    // inflated without a parent and added afterwards, so the bound fields exist before attributes
    // are applied.
    setContentInsetsAbsolute(0, 0);

    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The finally block below recycles the TypedArray, even when applying an attribute throws.
    final TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar, defStyle, 0);
    RelativeLayout toolbar = (RelativeLayout) inflater.inflate(R.layout.toolbar_layout, null);

    ButterKnife.bind(this, toolbar);

    addView(toolbar);

    locale = getResources().getConfiguration().locale;

    try {
      // Right mode defaults to 2, which reaches the last branch below and hides both right-action
      // views.
      int rightMode = a.getInt(R.styleable.CustomToolbar_rightMode, 2);

      // This fallback color applies only when barColor is not set in the layout.
      int color = a.getColor(R.styleable.CustomToolbar_barColor, -16730203);
      String title = a.getString(R.styleable.CustomToolbar_toolbarTitle);
      int actionDrawable = a.getResourceId(R.styleable.CustomToolbar_rightIcon, R.drawable.abc_btn_borderless_material);

      setBackgroundColor(color);

      // -1 marks a missing leftIcon, so a default icon that depends on the context can be chosen
      // below.
      int left = a.getResourceId(R.styleable.CustomToolbar_leftIcon, -1);
      boolean isLogo = a.getBoolean(R.styleable.CustomToolbar_showLogo, false);
      boolean isLeft = a.getBoolean(R.styleable.CustomToolbar_showLeftAction, true);

      // The logo replaces the title. The title text is still set below but stays hidden.
      if (isLogo) {
        logoIV.setVisibility(VISIBLE);
        titleTV.setVisibility(GONE);
      }

      if (isLeft) {
        // Without an explicit icon, MainActivity gets a menu icon to match the drawer toggle in
        // onBackPressed, and any other screen gets a back arrow.
        if (left == -1) {
          if (getContext() instanceof MainActivity) {
            leftActionIV.setImageResource(R.drawable.ic_menu);
          } else {
            leftActionIV.setImageResource(R.drawable.ic_action_back);
          }
        } else {
          leftActionIV.setImageResource(left);
        }
      } else {
        leftActionFl.setVisibility(GONE);
      }

      titleTV.setText(title);

      // Mode 1 shows the rightIcon drawable and mode 0 shows a fixed SAVE label. Any other value
      // hides both and makes the frame non-clickable.
      if (rightMode == 1) {
        rightActionTV.setVisibility(View.GONE);
        rightActionIV.setVisibility(View.VISIBLE);
        rightActionIV.setImageResource(actionDrawable);
      } else if (rightMode == 0) {
        rightActionTV.setText("SAVE");
        rightActionTV.setVisibility(View.VISIBLE);
        rightActionIV.setVisibility(View.GONE);
      } else {
        rightActionTV.setVisibility(View.GONE);
        rightActionIV.setVisibility(View.GONE);
        rightActionFL.setClickable(false);
      }
    } finally {
      a.recycle();
    }
  }

  public void setTitle(String title) {
    titleTV.setText(title);
  }

  @Override
  public void setTitle(@StringRes int resId) {
    titleTV.setText(getContext().getString(resId));
  }

  /**
   * Despite its name, this handles left-action clicks routed from the binding. With a listener
   * set, it hands the click to the listener. Otherwise it hides the keyboard before toggling the
   * drawer in MainActivity, and any other context must be an Activity, which is sent back.
   */
  @OnClick(R.id.leftActionFL) public void onBackPressed() {
    if (!handleClickEvents) {
      mToolbarClickListener.onLeftActionClicked();
    } else if (getContext() instanceof MainActivity) {
      Utils.hideKeyboard(getContext(), getRootView());
      ((MainActivity) getContext()).toggleDrawer();
    } else {
      ((Activity) getContext()).onBackPressed();
    }
  }

  /**
   * Handles right-action clicks, so a listener must be set through setClickListener before the
   * first click.
   */
  @OnClick(R.id.rightActionFL) public void onActionClicked() {
    mToolbarClickListener.onRightActionClicked();
  }

  public void showAction() {
    rightActionFL.setVisibility(VISIBLE);
  }

  public void hideAction() {
    // INVISIBLE keeps the right action's space in the layout, whereas GONE would give it up.
    rightActionFL.setVisibility(View.INVISIBLE);
  }

  public void showWarning() {
    sensorWarningImageView.setVisibility(View.VISIBLE);
  }

  public void hideWarning() {
    sensorWarningImageView.setVisibility(View.GONE);
  }

  /**
   * Expects getCurrentUser() and its default home to be non-null. It reads the weather already stored
   * on the user.
   */
  public void updateWeatherInfo() {
    outdoorTemperature.setVisibility(View.VISIBLE);

    User user = KeenApplication.getInstance().getCurrentUser();
    Home defaultHome = user.getDefaultHome();
    WeatherInfo weatherInfo = user.getWeatherInfo();
    // The no-degree string is shown when the weather or its main block is missing. Otherwise the
    // temperature is truncated to an int and followed by a degree sign, so 72.8 becomes "72 º"
    // and, with the F suffix below, "72 ºF".
    String temperature = getContext().getString(R.string.no_degree);
    if (weatherInfo != null && weatherInfo.getMain() != null) {
      temperature = (int) weatherInfo.getMain().getTemp() + " \u00ba";
    }

    // The user's own scale wins when set. It is compared case-insensitively, so "c" also means
    // Celsius, and any other value gives Fahrenheit. Only when the scale is null does the device
    // setting from Utils.isCelsius decide.
    if (user.getTemperatureScale() != null) {
      if (user.getTemperatureScale().equalsIgnoreCase("C")) {
        temperatureTextView.setText(String.format("%sC", temperature));
      } else {
        temperatureTextView.setText(String.format("%sF", temperature));
      }
    } else {
      if(!Utils.isCelsius(getContext())){
        temperatureTextView.setText(String.format("%sF", temperature));
      }else{
        temperatureTextView.setText(String.format("%sC", temperature));
      }
    }

    // The zip code comes from the default home, which must be non-null here as the Javadoc
    // requires.
    outdoorTextView.setText(getContext().getString(R.string.outdoor) + " " + defaultHome.getZipcode());
  }

  /**
   * Callbacks for the two toolbar actions. Setting an implementation disables the default
   * left-click behaviour.
   */
  public interface ToolbarClickListener {
    void onRightActionClicked();

    void onLeftActionClicked();
  }
}
