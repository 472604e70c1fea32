/*
 * Turns the server's device list for the default home into header and row entries for
 * ConnectedDevicesAdapter, and answers the adapter's row callbacks with API calls or new screens.
 * loadDevices is the one path to fresh data: it runs from onCreateView, from each poll in
 * onHomesReceived and after an ecobee disconnect, and its success hands the list to showDevices.
 * showDevices caches that list in devices and rebuilds connectedDevices, the list the adapter
 * holds. The Nest edit and delete redraws reuse the cached list without a network call. The
 * adapter is created in onCreateView before the first load, so every showDevices call finds it
 * set.
 */
package com.solralor.keen.features.devices;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.core.KeenPollingManager;
import com.solralor.keen.datatypes.ConnectedDevice;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.DeviceProviderMatcher;
import com.solralor.keen.datatypes.GetDevicesResponse;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.datatypes.UpdateUserRequestClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseFragment;
import com.solralor.keen.features.ecobee.EcobeeAuthActivity;
import com.solralor.keen.features.ecobee.SensorInformationActivity;
import com.solralor.keen.features.ecobee.ThermostatInformationActivity;
import com.solralor.keen.features.keenhome.DeviceInformationActivity;
import com.solralor.keen.features.nest.API.AccessToken;
import com.solralor.keen.features.nest.API.NestAPI;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.Settings;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The connected-devices tab. It lists the home's own devices, its ecobee thermostats and remote
 * sensors and its Nest thermostat, each group under a header, and carries out the actions of
 * their rows. The devices are loaded from the server when the tab opens and again after every
 * homes poll while it is in front; each poll is also passed on to the listener.
 */
public class ConnectedDevicesFragment extends BaseFragment implements
        ConnectedDevicesAdapter.ConnectedDeviceListener, KeenPollingManager.OnHomesReceivedListener {

    /**
     * Set by the bind call in onCreateView, before the adapter and layout manager are attached to
     * it.
     */
    @BindView(R.id.connecteddevices_recyclerview_devices)
    RecyclerView recyclerView;

    /**
     * May be null; both callers check first. It is set through the setter or by onAttach,
     * whichever ran last.
     */
    private ConnectedDevicesFragmentListener connectedDevicesFragmentListener;

    /**
     * The adapter reads this list; showDevices refills it in place.
     */
    private final List<ConnectedDevice> connectedDevices = new ArrayList<>();

    /**
     * Created in onCreateView just before the first loadDevices; showDevices, removeItem and
     * notifyDataSetChanged all go through it.
     */
    private ConnectedDevicesAdapter connectedDevicesAdapter;

    /**
     * The devices of the last load, where an ecobee thermostat's own sensor is looked up.
     */
    private List<Device> devices = new ArrayList<>();

    /**
     * Implemented by MainActivity, which refreshes its drawer after each homes update.
     */
    public interface ConnectedDevicesFragmentListener {
        /**
         * Called after each homes poll that reaches this fragment, once the reload has been
         * started but before its answer arrives.
         */
        void onHomesReceived();
    }

    /**
     * Sets no arguments; everything shown is read from the current user and the server when the
     * view is created.
     */
    public static ConnectedDevicesFragment newInstance() {
        return new ConnectedDevicesFragment();
    }

    /**
     * onAttach may later replace this listener with the attached activity.
     */
    public void setConnectedDevicesFragmentListener(ConnectedDevicesFragmentListener connectedDevicesFragmentListener) {
        this.connectedDevicesFragmentListener = connectedDevicesFragmentListener;
    }

    /**
     * The fragment is retained, so after a re-creation it is attached to the new activity, which
     * then becomes the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement the listener leaves the current one in place,
        // including one given through the setter.
        if (context instanceof ConnectedDevicesFragmentListener) {
            connectedDevicesFragmentListener = (ConnectedDevicesFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connected_devices, container, false);
        ButterKnife.bind(this, view);
        KeenAnalyticsManager.trackScreenName("Connected Devices");

        // The adapter shows the sensor dialog through its context, which must be the activity.
        connectedDevicesAdapter = new ConnectedDevicesAdapter(getActivity(), connectedDevices, this);
        // One row per ConnectedDevice, in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(connectedDevicesAdapter);
        // Runs after setAdapter, because the load's success calls notifyDataSetChanged on the
        // adapter.
        loadDevices();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removed again in onPause, so polls reach this tab only while it is in front.
        KeenApplication.getInstance().getKeenPollingManager().addHomeListener(this);
    }

    @Override
    public void onPause() {
        KeenApplication.getInstance().getKeenPollingManager().removeHomeListener();
        super.onPause();
    }

    private void loadDevices() {
        // The default home is read at call time, so a change of default home is picked up by the
        // next load.
        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        // Asynchronous: a success replaces every row, and a failure shows the error and leaves the
        // current rows as they are.
        KeenApplication.getInstance().getApi().getConnectedDevices(home.getId(), new Callback<GetDevicesResponse>() {
            @Override
            public void success(GetDevicesResponse getDevicesResponse, Response response) {
                showDevices(getDevicesResponse.getDevices());
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Rows: the own devices, then the ecobee thermostats and remote sensors, then the default
     * home's Nest thermostat, each group under its header and left out when empty. An ecobee
     * thermostat's own sensor gets no row; it is shown with its thermostat. The toolbar warns
     * while the home has sensors or thermostats in no room.
     */
    private void showDevices(List<Device> devices) {
        // Cached for onEcobeeDeviceInformationSelected and for the redraws after a Nest edit or
        // delete, which reuse it without a new load.
        this.devices = devices;
        List<Device> keenHomeDevices = new ArrayList<>();
        final List<Device> ecobeeThermostats = new ArrayList<>();
        final List<Device> ecobeeSensors = new ArrayList<>();
        // A device the matcher neither treats as an own device nor passes to ecobee() gets no row.
        for (Device device : devices) {
            if (DeviceProviderMatcher.isKeenHomeDevice(device)) {
                keenHomeDevices.add(device);
            } else {
                new DeviceProviderMatcher(device).match(new DeviceProviderMatcher.EcobeeMatchCallback() {
                    @Override
                    public void ecobee(Device device) {
                        // Example: for thermostat T1, sensor S1 (isThermostat true, thermostatId
                        // T1) and sensor S2 (isThermostat false), the ecobee rows are T1 then S2;
                        // types other than these two are dropped.
                        if ("thermostat".equals(device.getType())) {
                            ecobeeThermostats.add(device);
                        } else if ("sensor".equals(device.getType()) && !device.isThermostat()) {
                            ecobeeSensors.add(device);
                        }
                    }
                });
            }
        }

        // Cleared and refilled in place rather than replaced, because the adapter holds a
        // reference to this same list.
        connectedDevices.clear();
        if (!keenHomeDevices.isEmpty()) {
            connectedDevices.add(ConnectedDevice.createHeader(getString(R.string.keen), false));
            for (Device device : keenHomeDevices) {
                connectedDevices.add(ConnectedDevice.createKeenDevice(device));
            }
        }
        if (!ecobeeThermostats.isEmpty() || !ecobeeSensors.isEmpty()) {
            connectedDevices.add(ConnectedDevice.createHeader(getString(R.string.ecobee), true));
            for (Device device : ecobeeThermostats) {
                connectedDevices.add(ConnectedDevice.createEcobeeThermostat(device));
            }
            for (Device device : ecobeeSensors) {
                connectedDevices.add(ConnectedDevice.createEcobeeSensor(device));
            }
        }
        // The Nest group comes from the stored user, not from the server reply, so it can change
        // without a load, as after an edit or delete.
        NestHome nestHome = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome();
        if (nestHome != null && nestHome.getThermostat() != null) {
            connectedDevices.add(ConnectedDevice.createHeader(getString(R.string.nest), false));
            connectedDevices.add(ConnectedDevice.createNestDevice(nestHome));
        }
        // A full refresh, since the number and order of rows can change completely.
        connectedDevicesAdapter.notifyDataSetChanged();
        checkNoSensorState();
    }

    @Override
    public void onHomesReceived() {
        // The reload is asynchronous; the listener is told at once, not when the new list arrives.
        loadDevices();
        if (connectedDevicesFragmentListener != null) {
            connectedDevicesFragmentListener.onHomesReceived();
        }
    }

    @Override
    public void onAuthError(RetrofitError error) {
        // The dialog gets the error's message and its code; the rows stay as they are.
        DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.error), error.getLocalizedMessage(), Utils.getErrorCode(error));
    }

    /**
     * Removes the ecobee connection, then loads the list again without the ecobee devices.
     */
    @Override
    public void onDisconnectAccountClick() {
        showLoadingDialog();
        // The loading dialog stays up until the deletion answers; on success a fresh load rebuilds
        // the rows from the server.
        KeenApplication.getInstance().getApi().deleteEcobee(new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
                loadDevices();
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                showError(error);
            }
        });
    }

    @Override
    public void onAddMoreThermostatsClick() {
        // New thermostats appear with the next load, which comes from a poll or a re-created view.
        startActivity(EcobeeAuthActivity.newIntent(getContext()));
    }

    @Override
    public void onKeenHomeDeviceInformationSelected(Device device) {
        startActivity(DeviceInformationActivity.newIntent(getContext(), device));
    }

    /**
     * A thermostat opens with its own sensor, when the last load had one.
     */
    @Override
    public void onEcobeeDeviceInformationSelected(Device device) {
        // Only the type "thermostat" takes this branch; every other ecobee row opens the sensor
        // screen.
        if ("thermostat".equals(device.getType())) {
            Device thermostatSensor = null;
            // Searches the cached list of the last load, and the first match wins. Example: for
            // thermostat id T1, a sensor with isThermostat true and thermostatId T1 is chosen;
            // when none matches, null is passed.
            for (Device sensor : devices) {
                if ("sensor".equals(sensor.getType()) && sensor.isThermostat() && device.getId().equals(sensor.getThermostatId())) {
                    thermostatSensor = sensor;
                    break;
                }
            }
            startActivity(ThermostatInformationActivity.newIntent(getContext(), device, thermostatSensor));
        } else {
            startActivity(SensorInformationActivity.newIntent(getContext(), device));
        }
    }

    /**
     * The row goes once the server has unjoined the device.
     */
    @Override
    public void onDeleteFromSystemClick(final String deviceId) {
        showLoadingDialog();
        KeenApplication.getInstance().getApi().sendCommandToDevice(deviceId, new DeviceCommand(DeviceCommand.DEVICE_COMMAND_UNJOIN), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                hideLoadingDialog();
                // Removes the row by id from the adapter's list without reloading.
                connectedDevicesAdapter.removeItem(deviceId);
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                showError(error);
            }
        });
    }

    /**
     * The thermostat chooser lists what NestAPI loads, so NestAPI is signed in with the stored
     * Nest token first. Closing the chooser redraws the list with the chosen thermostat.
     */
    @Override
    public void onEditNest() {
        // A missing token ends here with an authorization error, before any network call.
        AccessToken accessToken = Settings.loadAuthToken(getContext());
        if (accessToken == null) {
            DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.error), getString(R.string.authorization_required));
            return;
        }
        showLoadingDialog();
        NestAPI.getInstance().authenticate(accessToken, new NestAPI.AuthenticationListener() {
            @Override
            public void onAuthenticationSuccess() {
                hideLoadingDialog();
                EditNestDialogFragment editNestDialogFragment = EditNestDialogFragment.newInstance();
                // Redraws from the cached devices and the stored Nest home, without a server load.
                editNestDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showDevices(devices);
                    }
                });
                editNestDialogFragment.show(getFragmentManager(), EditNestDialogFragment.TAG);
            }

            @Override
            public void onAuthenticationFailure(int responseCode) {
                hideLoadingDialog();
                // Shows the same message as a missing token; the response code is not shown.
                DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.error), getString(R.string.authorization_required));
            }
        });
    }

    /**
     * Clears the home's Nest ids and then the user's Nest token on the server. Once both are
     * accepted, the same happens locally and the Nest row goes.
     */
    @Override
    public void onDeleteNest() {
        final User user = KeenApplication.getInstance().getCurrentUser();
        // Empty strings are sent to clear both Nest ids on the server.
        UpdateHomeRequestClass updateHomeRequest = new UpdateHomeRequestClass.Builder()
                .nestHomeId("")
                .nestThermostatId("")
                .build();
        showLoadingDialog();
        // The two updates are chained: the token is cleared only after the home update succeeds,
        // and a failure of either one shows the error and changes nothing locally.
        KeenApplication.getInstance().getApi().updateHome(user.getDefaultHome().getId(), updateHomeRequest, new Callback<Home>() {
            @Override
            public void success(Home home, Response response) {
                UpdateUserRequestClass updateUserRequest = new UpdateUserRequestClass.Builder().nestToken("").build();
                KeenApplication.getInstance().getApi().updateUser(user.getId(), updateUserRequest, new Callback<User>() {
                    @Override
                    public void success(User updatedUser, Response response) {
                        hideLoadingDialog();
                        // Local state changes only here, after both server calls have succeeded.
                        user.getDefaultHome().removeNest();
                        // Also saves the empty token and clears the default home's Nest home.
                        user.setNestAuthorizationToken(getContext(), "");
                        // Runs after the Nest changes so that the stored home includes them.
                        user.storeHome();
                        // Rebuilds from the cached devices, so the Nest group is computed again
                        // from the cleared home.
                        showDevices(devices);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoadingDialog();
                        showError(error);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoadingDialog();
                showError(error);
            }
        });
    }

    /**
     * Sends the identify command; the device blinks its light.
     */
    @Override
    public void onIdentifyButtonClick(Device device) {
        // Shows no loading dialog and does nothing on success; only a failure is shown.
        KeenApplication.getInstance().getApi().sendCommandToDevice(device.getId(), new DeviceCommand(DeviceCommand.DEVICE_COMMAND_IDENTIFY), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }
}
