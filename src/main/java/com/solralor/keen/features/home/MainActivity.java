/*
 * Hosts the main screen: a navigation drawer whose menu swaps fragments into the content frame or
 * opens other screens, plus a header showing the current user's email. onCreate reads the chosen
 * item and add-room flag from the intent, styles the menu, then either keeps a fragment restored
 * from saved state or navigates afresh. Drawer taps record the selection, close the drawer, and
 * call navigate after a short delay; navigate is the one place mapping an item id to a fragment,
 * activity or action. selectedId is the state carried across recreation, and fragment callbacks
 * refresh the email or the connected-devices warning.
 */
package com.solralor.keen.features.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.CustomTypefaceSpan;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.demo.DemoHomeActivity;
import com.solralor.keen.features.devices.ConnectedDevicesFragment;
import com.solralor.keen.features.help.HelpFragment;
import com.solralor.keen.features.profile.ProfileFragment;
import com.solralor.keen.features.room.AddRoomActivity;
import com.solralor.keen.utils.KeenAppDefaultsManager;
import com.solralor.keen.utils.TypeFaceUtil;

import io.intercom.android.sdk.Intercom;

public class MainActivity extends BaseActivity
    implements NavigationView.OnNavigationItemSelectedListener,
  ProfileFragment.ProfileFragmentListener,
  NewHomeFragment.HomeFragmentListener,
  ConnectedDevicesFragment.ConnectedDevicesFragmentListener {

  private static final String SELECTED_ID = "selectedId";
  private static final String PREVIOUS_SELECTED_ID = "previousSelectedId";
  private static final String OPEN_ADD_ROOM_ACTIVITY = "open_add_room_activity";
  public static final String HOMES = "homes";
  private static final String CONNECTED_DEVICES_TAG = "ConnectedDevices";
  @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
  @BindView(R.id.nav_view) NavigationView navigationView;
  /**
   * Menu id of the current screen; saved in onSaveInstanceState and used on recreation to find or
   * rebuild the matching fragment.
   */
  private int selectedId = R.id.nav_home;
  /**
   * Set together with selectedId by menu taps but never saved, so a newly created activity starts
   * with it at nav_home.
   */
  private int previousSelectedId = R.id.nav_home;
  /**
   * Read from the intent in onCreate and cleared just before AddRoomActivity starts, so the
   * add-room screen opens at most once per creation.
   */
  private boolean openAddRoom = false;
  private KeenTextView emailTextView;

  /**
   * Starts a fresh task that replaces any existing one, without a transition; openAddRoom asks
   * onCreate to open the add-room screen if the default home has no rooms.
   */
  public static Intent newIntent(Context context, boolean openAddRoom) {
    Intent newIntent = new Intent(context, MainActivity.class);
    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    newIntent.putExtra(OPEN_ADD_ROOM_ACTIVITY, openAddRoom);
    return newIntent;
  }

  /**
   * Same task-clearing start as above but with no add-room extra, so onCreate reads the flag as
   * false.
   */
  public static Intent newIntent(Context context) {
    Intent newIntent = new Intent(context, MainActivity.class);
    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    return newIntent;
  }

  /**
   * No task flags here; the extra picks the drawer item onCreate opens, and its absence falls back
   * to nav_home.
   */
  public static Intent newIntent(Context context, int selectedId) {
    Intent newIntent = new Intent(context, MainActivity.class);
    newIntent.putExtra(SELECTED_ID, selectedId);
    return newIntent;
  }

  public static Intent newIntentNoFlag(Context context) {
    return new Intent(context, MainActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    selectedId = getIntent().getIntExtra(SELECTED_ID, R.id.nav_home);
    openAddRoom = getIntent().getBooleanExtra(OPEN_ADD_ROOM_ACTIVITY, false);
    Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
    // The warning badge on the connected-devices item shows when the default home reports an
    // unassociated sensor.
    updateNavigationViewItems(home.isThereUnassociatedSensor());

    View header = navigationView.getHeaderView(0);
    emailTextView = (KeenTextView) header.findViewById(R.id.navheader_textview_mail);
    emailTextView.setText(KeenApplication.getInstance().getCurrentUser().getEmail());
    // navigate receives the header view's own id, and any id matching none of its cases reaches
    // the default branch, which shows the profile; selectedId keeps that id, so a later restore
    // also looks for the profile.
    header.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (selectedId != view.getId()) {
          selectedId = view.getId();
        }
        toggleDrawer();
        navigate(view.getId());
      }
    });

    Fragment fragment = null;

    if (savedInstanceState != null) {
      // Saved state overrides the intent extra read earlier.
      selectedId = savedInstanceState.getInt(SELECTED_ID, R.id.nav_home);
      if (selectedId == R.id.nav_learn_more) {
        // Learn more only opens another activity, so it cannot be what the content frame showed;
        // previousSelectedId has not been assigned yet in this new instance, so this restores
        // nav_home.
        selectedId = previousSelectedId;
      }
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      // Reuse a restored fragment if one exists, otherwise navigate again below
      switch (selectedId) {
        case R.id.nav_connected_devices:
          fragment = supportFragmentManager.findFragmentByTag(CONNECTED_DEVICES_TAG);
          break;
        case R.id.nav_help:
          fragment = supportFragmentManager.findFragmentByTag(HelpFragment.TAG);
          break;
        case R.id.nav_home:
          fragment = supportFragmentManager.findFragmentByTag(NewHomeFragment.TAG);
          break;
        case R.id.nav_shop:
        case R.id.nav_support:
        case R.id.nav_learn_more:
          // These open other screens, so the restored fragment stays and nothing opens again.
          fragment = supportFragmentManager.findFragmentById(R.id.mainActivity_framelayout_content);
          break;
        default:
          // Any id not listed, such as one set by the header click, was shown through navigate's
          // default branch as the profile, so that tag is looked up.
          fragment = supportFragmentManager.findFragmentByTag(ProfileFragment.TAG);
          break;
      }
    }
    // Also runs on first launch, since fragment stays null without saved state.
    if (fragment == null) {
      navigate(selectedId);
    }
    // Prompts only when the default home has no rooms; the flag is cleared before starting so it
    // is not acted on again.
    if (home.getRooms().size() == 0 && openAddRoom) {
      openAddRoom = false;
      startActivity(AddRoomActivity.createRoomWithZoneId(this, null));
    }
  }

  public void setEmailAgain() {
    emailTextView.setText(KeenApplication.getInstance().getCurrentUser().getEmail());
  }

  /**
   * Runs from onCreate and again from onHomesReceived, so it must be repeatable: it re-sets the
   * listener, re-wraps every title and sets the warning's visibility in both directions.
   */
  private void updateNavigationViewItems(boolean isThereUnapprovedSensor) {
    navigationView.setNavigationItemSelectedListener(this);

    Menu menu = navigationView.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getTitle());
      // The span covers each title's full length, from 0 to its current length, applying the light
      // Roboto face.
      spannableStringBuilder.setSpan(new CustomTypefaceSpan("", TypeFaceUtil.getFont(this,
          TypeFaceUtil.Typefaces.ROBOTO_LIGHT)), 0, spannableStringBuilder.length(), 0);
      item.setTitle(spannableStringBuilder);

      // Only the connected-devices item's action view is searched for the warning; other items'
      // action views are never touched.
      if (item.getItemId() == R.id.nav_connected_devices) {

        if (isThereUnapprovedSensor) {
          item.getActionView()
              .findViewById(R.id.nav_connected_device_warning)
              .setVisibility(View.VISIBLE);
        } else {
          item.getActionView()
              .findViewById(R.id.nav_connected_device_warning)
              .setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Opens the drawer when it is closed; otherwise closes every drawer.
   */
  public void toggleDrawer() {
    if (!drawerLayout.isDrawerOpen(navigationView)) {
      drawerLayout.openDrawer(navigationView);
    } else {
      drawerLayout.closeDrawers();
    }
  }

  /**
   * Replaces whatever fills the content frame; the tag is what onCreate searches for after
   * recreation, and the listener hookups below cast by tag, so each tag must match its fragment's
   * type.
   */
  private void pushFragment(Fragment fragment, String tag) {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.mainActivity_framelayout_content, fragment, tag)
        .commit();
    if (tag.equals(NewHomeFragment.TAG)) {
      ((NewHomeFragment) fragment).setHomeFragmentListener(this);
    }
    if (tag.equals(CONNECTED_DEVICES_TAG)) {
      ((ConnectedDevicesFragment) fragment).setConnectedDevicesFragmentListener(this);
    }
  }

  @Override public boolean onNavigationItemSelected(final MenuItem item) {
    // Shop leaves the drawer open and the saved selection unchanged, since it only opens a
    // browser.
    if (item.getItemId() != R.id.nav_shop) {
      toggleDrawer();
      // Both fields take the tapped id, so after any non-shop tap they are equal.
      previousSelectedId = selectedId = item.getItemId();
    }
    // Wait for the drawer to close before navigating
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        navigate(item.getItemId());
      }
    }, 270);

    // Returning false leaves the tapped item not shown as selected in the NavigationView.
    return false;
  }

  /**
   * Fragment ids replace the content frame, while support, shop and learn more start another
   * screen or action and leave the frame as it is.
   */
  private void navigate(@IdRes int itemId) {
    switch (itemId) {
      case R.id.nav_connected_devices:
        pushFragment(ConnectedDevicesFragment.newInstance(), CONNECTED_DEVICES_TAG);
        break;
      case R.id.nav_help:
        pushFragment(HelpFragment.newInstance(), HelpFragment.TAG);
        break;
      case R.id.nav_support: {
        Intercom.client().displayMessageComposer();
        break;
      }
      case R.id.nav_home:
       pushFragment(NewHomeFragment.newInstance(), NewHomeFragment.TAG);
       break;
      case R.id.nav_shop:
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"));
        KeenAnalyticsManager.trackScreenName("Shop For Smart Vents");
        startActivity(browserIntent);
        break;
      case R.id.nav_learn_more:
        // The demo screen opens only when a stored demo home exists; otherwise the tap does
        // nothing.
        if (KeenAppDefaultsManager.getDemoHome(this, true) != null) {
          startActivity(DemoHomeActivity.newIntent(this, true));
        }
        break;
      // Any id not matched above, including the header's, falls here and shows the profile.
      default:
        pushFragment(ProfileFragment.newInstance(), ProfileFragment.TAG);
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Only selectedId is saved; previousSelectedId and openAddRoom come back from defaults and the
    // intent.
    outState.putInt(SELECTED_ID, selectedId);
    super.onSaveInstanceState(outState);
  }

  /**
   * Same refresh as setEmailAgain, reached through a fragment listener callback.
   */
  @Override public void onEmailChanged() {
    emailTextView.setText(KeenApplication.getInstance().getCurrentUser().getEmail());
  }

  /**
   * Re-reads the default home after homes arrive and reruns the menu setup, which re-evaluates the
   * connected-devices warning.
   */
  @Override public void onHomesReceived() {
    updateNavigationViewItems(KeenApplication.getInstance()
        .getCurrentUser()
        .getDefaultHome()
        .isThereUnassociatedSensor());
  }
}
