/*
 * Lets the user pick a thermostat from the structures and thermostats that NestAPI reports, then
 * saves that pick for the user's default home. layoutCreated sets up the list and registers a
 * listener whose two callbacks feed the adapter, and onStop removes that same listener. The select
 * button checks that a row is chosen before saveSelectedThermostat updates the local user, sends
 * the home and user updates, and dismisses. The two Retrofit callbacks rely on the activity and
 * earlier home saved before the requests, and onDismiss passes the dismissal on to any listener
 * the caller set.
 */
package com.solralor.keen.features.devices;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.datatypes.UpdateUserRequestClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseDialogFragment;
import com.solralor.keen.features.nest.API.AccessToken;
import com.solralor.keen.features.nest.API.Listener;
import com.solralor.keen.features.nest.API.NestAPI;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.API.Structure;
import com.solralor.keen.features.nest.API.Thermostat;
import com.solralor.keen.features.nest.DividerItemDecoration;
import com.solralor.keen.features.nest.Settings;
import com.solralor.keen.features.nest.ThermostatsAdapter;
import com.solralor.keen.utils.DeviceUtil;
import com.solralor.keen.utils.DialogUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditNestDialogFragment extends BaseDialogFragment implements Listener.StructureListener, Listener.ThermostatListener {

    public static final String TAG = "EditNestDialogFragment";

    public static EditNestDialogFragment newInstance() {
        return new EditNestDialogFragment();
    }

    @BindView(R.id.nestauthorization_recyclerview_thermostats)
    RecyclerView thermostatsRecyclerView;

    private NestAPI nestApi;
    /**
     * Kept so that onStop removes the exact listener object that fetchData registered.
     */
    private Listener nestUpdateListener;
    private ThermostatsAdapter thermostatsAdapter;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Set in saveSelectedThermostat and read only by updateHomeCallback, to undo the local change
     * when the home update fails.
     */
    private NestHome previousNestHome;
    /**
     * Captured before dismiss so the failure callbacks still have a host for their error dialog
     * once the fragment has left its activity.
     */
    private Activity activity;

    @Override
    public void onResume() {
        super.onResume();

        // Size the dialog to the screen minus the configured margins on each side
        int deviceWidth = DeviceUtil.getDeviceWidth(getContext());
        int deviceHeight = DeviceUtil.getDeviceHeight(getContext());
        int layoutWidth = deviceWidth - (getResources().getDimensionPixelSize(R.dimen.dialog_left_right_margin) * 2);
        int layoutHeight = deviceHeight - (getResources().getDimensionPixelSize(R.dimen.dialog_top_bottom_margin) * 2);
        // The window can only be sized once the dialog exists, so a fragment without a dialog
        // skips this.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(layoutWidth, layoutHeight);
        }
    }

    @Override
    public void onStop() {
        // nestApi is only set from layoutCreated, so the check covers a stop that comes before it.
        if (nestApi != null)
            nestApi.removeUpdateListener(nestUpdateListener);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_thermostat;
    }

    @Override
    protected void layoutCreated() {

        KeenAnalyticsManager.trackScreenName("Change Thermostat");
        nestApi = NestAPI.getInstance();
        thermostatsAdapter = new ThermostatsAdapter(getContext());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        thermostatsRecyclerView.setLayoutManager(layoutManager);
        thermostatsRecyclerView.addItemDecoration(dividerItemDecoration);
        thermostatsRecyclerView.setAdapter(thermostatsAdapter);
        fetchData();
    }

    /**
     * Each call builds a new listener and replaces nestUpdateListener, so only the latest one is
     * removed in onStop.
     */
    private void fetchData() {
        nestApi = NestAPI.getInstance();
        Listener.Builder builder = new Listener.Builder().setStructureListener(this).setThermostatListener(this);
        nestUpdateListener = builder.build();
        nestApi.addUpdateListener(nestUpdateListener);
    }

    @Override
    public void onStructuresUpdated(@NonNull List<Structure> structures) {
        thermostatsAdapter.setStructures(structures);
    }

    @Override
    public void onThermostatsUpdated(@NonNull List<Thermostat> thermostats) {
        thermostatsAdapter.setThermostats(thermostats);
    }

    /**
     * Runs only after onSelectButtonClick has confirmed that a row is selected.
     */
    private void saveSelectedThermostat() {
        // The new home is built from the structure of the selected thermostat, so the structure id
        // and thermostat id sent below come from the same pick.
        final NestHome home = NestHome.newNestHome(thermostatsAdapter.getSelectedThermostatStructure());
        home.setThermostat(thermostatsAdapter.getSelectedThermostat());

        User user = KeenApplication.getInstance().getCurrentUser();
        final Home defaultHome = user.getDefaultHome();
        // The local user copy is updated first, then the home on the server, then the user's Nest
        // token. The dialog closes without waiting for either response, so a failure is shown on
        // the screen below it, and a home the server refused gives back the earlier Nest home.
        previousNestHome = defaultHome.getNestHome();
        activity = getActivity();
        KeenApplication.getInstance().getCurrentUser().updateNestHome(home);

        // The request carries only the two ids; home.getThermostat() is the thermostat set just
        // above.
        UpdateHomeRequestClass updateHomeRequest = new UpdateHomeRequestClass.Builder()
                .nestHomeId(home.getStructureId())
                .nestThermostatId(home.getThermostat().getDeviceID()).build();

        KeenApplication.getInstance().getApi().updateHome(defaultHome.getId(), updateHomeRequest, updateHomeCallback);

        // The token stored on the device is sent in its own request, whatever the result of the
        // home update.
        AccessToken accessToken = Settings.loadAuthToken(getContext());
        UpdateUserRequestClass.Builder userBuilder = new UpdateUserRequestClass.Builder();
        UpdateUserRequestClass updateUserRequest = userBuilder.nestToken(accessToken.getToken()).build();
        KeenApplication.getInstance().getApi().updateUser(user.getId(), updateUserRequest, updateUserCallback);
        dismiss();
    }

    /**
     * Success needs no action; on failure only an error is shown, and the local user is left as it
     * is.
     */
    private final Callback<User> updateUserCallback = new Callback<User>() {
        @Override
        public void success(User user, Response response) {

        }

        @Override
        public void failure(RetrofitError error) {
            DialogUtil.showErrorAlertDialog(activity, activity.getString(R.string.error), error.getLocalizedMessage());
        }
    };

    /**
     * On failure the local user's home goes back to previousNestHome, undoing the updateNestHome
     * call made before the request, and then the error is shown.
     */
    private final Callback<Home> updateHomeCallback = new Callback<Home>() {
        @Override
        public void success(Home home, Response response) {

        }

        @Override
        public void failure(RetrofitError error) {
            KeenApplication.getInstance().getCurrentUser().updateNestHome(previousNestHome);
            DialogUtil.showErrorAlertDialog(activity, activity.getString(R.string.error), error.getLocalizedMessage());
        }
    };

    @OnClick(R.id.nestauthorization_button_select)
    void onSelectButtonClick() {
        // NO_POSITION means no row is chosen, so a warning appears and the dialog stays open.
        if (thermostatsAdapter.getSelectedItemIndex() == RecyclerView.NO_POSITION) {
            DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.warning), getString(R.string.please_select_a_thermostat));
        } else {
            saveSelectedThermostat();
        }
    }

    /**
     * Stored here and called from onDismiss after the base class has handled the dismissal.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
