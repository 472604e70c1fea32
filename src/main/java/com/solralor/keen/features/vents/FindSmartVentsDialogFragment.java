/*
 * Polls the bridge of the user's default home every five seconds for up to two minutes and lists
 * the devices it reports, either for picking into one room or, with no room id, as a plain
 * numbered list. onCreate restores the list and the search start time, layoutCreated starts or
 * resumes the timer, and each reply goes through onVentsFound to rebuild the rows while keeping
 * checked rows checked. Rows are found again through string tags in tagList, whose order matches
 * devices. Add selected hands the checked devices to the host activity.
 */
package com.solralor.keen.features.vents;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.core.KeenPollingManager;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.founddevice.KeenFoundDeviceInConnectedDevicesView;
import com.solralor.keen.customviews.founddevice.KeenFoundDeviceInRoomView;
import com.solralor.keen.customviews.founddevice.KeenFoundDeviceView;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.DeviceProviderMatcher;
import com.solralor.keen.datatypes.DeviceTypeMatcher;
import com.solralor.keen.datatypes.GetDevicesRequestClass;
import com.solralor.keen.datatypes.GetDevicesResponse;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseDialogFragment;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindSmartVentsDialogFragment extends BaseDialogFragment implements KeenFoundDeviceView.FoundDeviceListener {
    public static final String TAG = FindSmartVentsDialogFragment.class.getSimpleName();

    private static final String ROOM_ID = "roomId";
    private static final String DEVICES = "devices";
    private static final String START_TIME = "startTime";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_find_smart_vents;
    }

    @BindView(R.id.findsmartvents_textview_roomnickname)
    KeenTextView roomNicknameTextView;

    @BindView(R.id.findsmartvents_textview_info)
    KeenTextView infoTextView;

    @BindView(R.id.findsmartvents_layout_foundvents)
    LinearLayout foundVentsLayout;

    @BindView(R.id.findsmartvents_image_loading)
    ImageView loadingImageView;

    @BindView(R.id.findsmartvents_button_cancel)
    KeenButton cancelButton;

    @BindView(R.id.findsmartvents_button_addselected)
    KeenButton addSelectedButton;

    /**
     * Tag strings of the current rows in the same order as devices, so index i of one matches
     * index i of the other; getSelectedVents relies on this.
     */
    private List<String> tagList;

    public interface SelectedDevicesListener {
        void onDevicesSelected(List<Device> devices);
    }

    /**
     * Null selects connected devices mode; set from the arguments by setDialogTitleText.
     */
    private String roomId;
    private Room room;

    /**
     * Null when no polling runs; stopTimer sets it so, and onDismiss checks it before stopping.
     */
    private Timer timer;

    /**
     * The list the rows show; saved to and restored from the instance state.
     */
    private List<Device> devices;

    /**
     * Each poll may see the same sensor again, so this keeps a second flow mode update from
     * starting while one still waits for its reply.
     */
    private boolean homeFlowUpdateInProgress = false;

    /**
     * -1 means the search has not started; otherwise the wall clock time in ms when polling began,
     * kept across re-creation.
     */
    private long startTime = -1;

    /**
     * Passing a room id puts the dialog in room mode.
     */
    public static DialogFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString(ROOM_ID, roomId);
        DialogFragment fragment = new FindSmartVentsDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments the dialog runs in connected devices mode, titled with the connected
     * devices string.
     */
    public static DialogFragment newInstance() {
        return new FindSmartVentsDialogFragment();
    }

    @Override
    protected void layoutCreated() {
        tagList = new ArrayList<>();
        setDialogTitleText();
        configureButtons();

        // Spins the loading image about its centre once every 2000 ms, without end, until polling
        // stops or the limit has passed.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotate.setInterpolator(linearInterpolator);
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        loadingImageView.startAnimation(rotate);

        // On first creation, polling starts at once. After re-creation, it resumes only if under
        // 120000 ms have passed. For example, re-created at 90 s, it polls for about 30 s more.
        // The restored list is redrawn either way. The start time is set before the first poll,
        // which runs at once on the timer's thread and measures the two minutes from it.
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    getDevices();
                }
            }, 0, 5000);
        } else {
            if (System.currentTimeMillis() - startTime < 120000) {
                timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        getDevices();
                    }
                }, 0, 5000);
            } else {
                loadingImageView.clearAnimation();
                loadingImageView.setVisibility(View.GONE);
            }
            updateFoundVentsLayout(devices);
        }
    }

    /**
     * Also sets roomId, which every mode check reads, so it must run before configureButtons and
     * before any rows are built. A room id whose room is not in the default home gets the
     * connected devices title, while the dialog still stays in room mode.
     */
    void setDialogTitleText() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString(ROOM_ID);
            if (!isConnectedDevicesMode()) {
                room = KeenApplication.getInstance()
                        .getCurrentUser()
                        .getDefaultHome()
                        .getRoom(roomId);
                if (room != null) {
                    roomNicknameTextView.setText(room.getNickname());
                    return;
                }
            }
        }
        roomNicknameTextView.setText(R.string.connected_devices);
    }

    /**
     * In connected devices mode there is nothing to add, so cancel is disabled and the main button
     * reads done.
     */
    void configureButtons() {
        if (isConnectedDevicesMode()) {
            cancelButton.setEnabled(false);
            addSelectedButton.setText(R.string.done);
        }
    }

    boolean isConnectedDevicesMode() {
        return roomId == null;
    }

    @Override
    public void onDestroyView() {
        // With a retained instance the dialog object outlives its view; clearing its dismiss
        // message keeps the view teardown from dismissing the fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devices is never null from here on, so the redraw in layoutCreated works even when
        // nothing was restored.
        devices = new ArrayList<>();
        if (savedInstanceState != null) {
            fetchDevicesFromBundle(savedInstanceState);
            // Restores the start time so the two minute limit counts from the first search, not
            // from re-creation.
            startTime = savedInstanceState.getLong(START_TIME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // An empty list is not saved; fetchDevicesFromBundle then finds no entry and leaves
        // devices empty.
        if (devices != null && devices.size() != 0) {
            ArrayList<Device> ventList = new ArrayList<>();
            for (Device d : devices) {
                ventList.add(d);
            }
            bundle.putParcelableArrayList(DEVICES, ventList);
        }
        // Saved even as -1, in which case the re-created dialog starts a fresh search.
        bundle.putLong(START_TIME, startTime);
        super.onSaveInstanceState(bundle);
    }

    private void fetchDevicesFromBundle(Bundle savedInstanceState) {
        ArrayList<Device> receivedVents = savedInstanceState.getParcelableArrayList(DEVICES);
        if (receivedVents != null) {
            for (Device d : receivedVents) {
                devices.add(d);
            }
        }
    }

    /**
     * Runs on the timer's thread, not the UI thread, which is why the stop branch posts its view
     * changes through runOnUiThread.
     */
    private void getDevices() {
        // Polling stops two minutes after the search started
        if (System.currentTimeMillis() - startTime >= 120000) {
            stopTimer();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingImageView.clearAnimation();
                    loadingImageView.setVisibility(View.GONE);
                }
            });
            return;
        }

        // Needs a default home with a bridge; the reply comes back through
        // getDevicesResponseClassKeenCallback.
        User user = KeenApplication.getInstance().getCurrentUser();
        KeenApplication.getInstance().getApi().getConnectedDevices(
                user.getDefaultHome().getBridge().getId(),
                GetDevicesRequestClass.getDevicesRequestMap(false, true),
                getDevicesResponseClassKeenCallback);
    }

    private final Callback<GetDevicesResponse> getDevicesResponseClassKeenCallback = new Callback<GetDevicesResponse>() {
        @Override
        public void success(GetDevicesResponse getDevicesResponse, Response response) {
            // A reply can arrive after the dialog is gone, so it is dropped unless the fragment is
            // still added.
            if (FindSmartVentsDialogFragment.this.isAdded()) {
                onVentsFound(getDevicesResponse.getDevices());
            }
        }

        // A failed poll changes nothing; the next tick tries again until the two minutes are up.
        @Override
        public void failure(RetrofitError error) {
        }
    };

    /**
     * cancel ends the schedule and purge drops the cancelled tasks; clearing the field marks
     * polling as stopped for onDismiss.
     */
    private void stopTimer() {
        timer.cancel();
        timer.purge();
        timer = null;
    }

    private void updateFoundVentsLayout(List<Device> newDevices) {
        // Reads the checked state against the list the rows show, before that list is replaced and
        // the rows are removed, so the rebuilt rows keep the user's checks.
        List<Device> currentlySelectedVents = getSelectedVents();
        devices = newDevices;
        foundVentsLayout.removeAllViews();
        // The tags go with the rows, also when no row is left.
        tagList = new ArrayList<>();

        // A null or empty reply clears every row but leaves the info text as it was.
        if (devices == null || devices.size() == 0) {
            return;
        }

        infoTextView.setText(R.string.smart_vents_found);

        // Tags start at 1000 and rise by one per row, so the third row gets "1002"; they are
        // strings matched by equals in findViewWithTag.
        int tag = 1000;
        int orderingNumber = 1;
        for (Device device : devices) {
            // Connected devices rows get a 1-based number and no check state; room rows get their
            // earlier check back by matching device id, ignoring case.
            if (isConnectedDevicesMode()) {
                KeenFoundDeviceInConnectedDevicesView deviceView = new KeenFoundDeviceInConnectedDevicesView(getContext());
                deviceView.setDevice(device);
                deviceView.setFoundDeviceListener(this);
                deviceView.setTag(String.valueOf(tag));
                tagList.add(String.valueOf(tag));
                tag++;
                foundVentsLayout.addView(deviceView);
                deviceView.setOrderingNumber(orderingNumber);
                orderingNumber++;
            } else {
                KeenFoundDeviceInRoomView deviceView = new KeenFoundDeviceInRoomView(getContext());
                deviceView.setDevice(device);
                deviceView.setFoundDeviceListener(this);

                for (Device selectedVent : currentlySelectedVents) {
                    if (device.getId().equalsIgnoreCase(selectedVent.getId())) {
                        deviceView.setChecked(true);
                    }
                }

                deviceView.setTag(String.valueOf(tag));
                tagList.add(String.valueOf(tag));
                tag++;
                foundVentsLayout.addView(deviceView);
            }
        }
    }

    /**
     * The flow mode check runs on the raw reply before the rows are rebuilt from it.
     */
    public void onVentsFound(List<Device> devices) {
        switchHomeModeToManualIfKeenHomeSensorIsPresent(devices);
        updateFoundVentsLayout(devices);
    }

    private void switchHomeModeToManualIfKeenHomeSensorIsPresent(List<Device> devices) {
        for (Device device : devices) {
            // Only the first matching sensor counts; the break ends the loop whether or not an
            // update was sent, for example when the home is already manual.
            if (DeviceTypeMatcher.isSensor(device) && DeviceProviderMatcher.isKeenHomeDevice(device)) {
                Home home = KeenApplication.getInstance()
                        .getCurrentUser()
                        .getDefaultHome();

                // Home updates in KeenPollingManager are turned off while the request is in flight
                // and turned on again on both success and failure, which both also clear the in
                // progress flag.
                if ("auto".equalsIgnoreCase(home.getFlowMode()) && !homeFlowUpdateInProgress) {
                    homeFlowUpdateInProgress = true;
                    KeenPollingManager.setUpdateHome(false);
                    KeenApplication.getInstance().getApi().updateHome(home.getId(), new UpdateHomeRequestClass.Builder().flowMode("manual").build(), new Callback<Home>() {

                        @Override
                        public void success(Home home, Response response) {
                            // The stored user's default home takes the flow mode the server
                            // returned.
                            KeenApplication.getInstance()
                                    .getCurrentUser()
                                    .updateDefaultHomeFlowMode(home.getId(), home.getFlowMode());
                            KeenPollingManager.setUpdateHome(true);
                            homeFlowUpdateInProgress = false;
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            KeenPollingManager.setUpdateHome(true);
                            homeFlowUpdateInProgress = false;
                        }
                    });
                }

                break;
            }
        }
    }

    /**
     * Reads the check box of the row for each tag and maps it back through the same index into
     * devices. In connected devices mode the list stays empty.
     */
    private List<Device> getSelectedVents() {
        List<Device> selectedVents = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            if (!isConnectedDevicesMode()) {
                if (((KeenFoundDeviceInRoomView) foundVentsLayout.findViewWithTag(tagList.get(i))).isChecked()) {
                    selectedVents.add(devices.get(i));
                }
            }
        }
        return selectedVents;
    }

    @OnClick(R.id.findsmartvents_button_addselected)
    void onAddSelectedClick() {
        // In room mode at least one row must be checked, and the pick goes to the activity before
        // dismiss; the activity must implement SelectedDevicesListener or the cast throws. In
        // connected devices mode the button only dismisses.
        if (!isConnectedDevicesMode()) {
            List<Device> selectedVents = getSelectedVents();
            if (selectedVents.size() == 0) {
                DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.warning), getString(R.string.you_have_not_selected_any_devices));
                return;
            }
            ((SelectedDevicesListener)getActivity()).onDevicesSelected(selectedVents);
        }
        dismiss();
    }

    @OnClick(R.id.findsmartvents_button_cancel)
    void onCancelClick() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops polling whichever button closed the dialog; the null check covers a timer already
        // stopped by the time limit.
        if (timer != null) {
            stopTimer();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onIdentifyClick(String id) {
        // Sends the identify command to the device with this id; success needs no action and a
        // failure shows the error with its code.
        KeenApplication.getInstance().getApi().sendCommandToDevice(id,
                new DeviceCommand(DeviceCommand.DEVICE_COMMAND_IDENTIFY), new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.error), error.getLocalizedMessage(), Utils.getErrorCode(error));
                    }
                });
    }
}
