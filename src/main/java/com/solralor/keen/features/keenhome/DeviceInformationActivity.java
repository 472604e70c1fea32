/*
 * Base screen that shows one device's details and lets the user identify, rename, delete it from
 * the system or move it to another room. newIntent picks the subclass by device type and attaches
 * the device as a parcelable extra; onCreate reads it back and binds the views, and onResume
 * redraws every field from it. Subclasses supply the layout and the popup menu, so most view
 * fields may be missing and each init method skips a view that is absent. A room change starts
 * from the spinner, whose listener acts only after a touch, goes through the API, and on success
 * writes the new room id into the local device and rebuilds the spinner.
 */
package com.solralor.keen.features.keenhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.customviews.IdentifyDeviceNotificationBar;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.AddDeleteDeviceRequestClass;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.DeviceTypeMatcher;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.UpdateDeviceRequest;
import com.solralor.keen.datatypes.usecases.EditNameUseCase;
import com.solralor.keen.datatypes.usecases.UpdateRoomControlModeUseCase;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.room.AddRoomActivity;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.ReactiveUtils;
import com.solralor.keen.utils.Utils;
import com.solralor.keen.webservice.ReactiveKeenApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class DeviceInformationActivity extends BaseActivity {

    private static final String TAG = "DEVICE_INFORMATION";

    /**
     * Intent extra key: newIntent stores the device under it and onCreate reads the device back
     * with it.
     */
    private static final String DEVICE = "DEVICE";

    /**
     * Set once in onCreate from the Intent extra; every init method and request below reads the
     * device's id, name and room from this field.
     */
    private Device device;

    @Nullable
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @Nullable
    @BindView(R.id.device_name)
    KeenTextView deviceNameTextView;

    @Nullable
    @BindView(R.id.serial_number)
    KeenTextView serialNumberTextView;

    @Nullable
    @BindView(R.id.firmware_version)
    KeenTextView firmwareVersionTextView;

    @Nullable
    @BindView(R.id.room_assigned_layout)
    LinearLayout roomAssignedLayout;

    @Nullable
    @BindView(R.id.room_layout)
    LinearLayout roomLayout;

    @Nullable
    @BindView(R.id.room_title)
    KeenTextView roomTitleTextView;

    @Nullable
    @BindView(R.id.connection_status)
    KeenTextView connectionStatusTextView;

    @Nullable
    @BindView(R.id.room_spinner)
    Spinner roomSpinner;

    @Nullable
    @BindView(R.id.room_unassigned)
    KeenTextView unassignedRoomTextView;

    /**
     * Not nullable: onIdentifyRequest uses this bar without a check, so any subclass that triggers
     * identify needs a layout that contains it.
     */
    @BindView(R.id.identify_device_notification_bar)
    IdentifyDeviceNotificationBar identifyDeviceNotificationBar;

    /**
     * Passed to setContentView in onCreate; ButterKnife binds views only after that, so the
     * bindings depend on this layout.
     */
    @LayoutRes
    protected abstract int getContentViewLayoutResId();

    /**
     * Inflated by initPopupMenu each time the toolbar's right action is tapped; initPopupMenu also
     * looks up action_delete_from_system in it to paint that item red.
     */
    @MenuRes
    protected abstract int getPopupMenuLayout();

    /**
     * Receives every popup menu click, and its return value becomes the popup listener's result,
     * which tells PopupMenu whether the click was handled.
     */
    protected abstract boolean onMenuItemClick(@NonNull MenuItem menuItem);

    /**
     * Chooses the activity class through DeviceTypeMatcher (bridge, repeater, sensor or vent) and
     * puts the device into the Intent; a thermostat throws IllegalStateException carrying its
     * type, so this screen cannot be opened for one.
     */
    public static Intent newIntent(final Context context, final Device device) {
        final Intent intent = new DeviceTypeMatcher<Intent>(device).match(new DeviceTypeMatcher.MatchDelegate<Intent>() {

            @Override
            public Intent thermostat(Device device) {
                throw new IllegalStateException(device.getType());
            }

            @Override
            public Intent bridge(Device device) {
                return new Intent(context, BridgeInformationActivity.class);
            }

            @Override
            public Intent repeater(Device device) {
                return new Intent(context, RepeaterInformationActivity.class);
            }

            @Override
            public Intent sensor(Device device) {
                return new Intent(context, SensorInformationActivity.class);
            }

            @Override
            public Intent vent(Device device) {
                return new Intent(context, VentInformationActivity.class);
            }

        });
        intent.putExtra(DEVICE, device);
        return intent;
    }

    protected Device getDevice() {
        return device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set and the views are bound, so getDevice already returns the
        // device when onResume runs the init methods.
        device = getIntent().getParcelableExtra(DEVICE);
        setContentView(getContentViewLayoutResId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every field is redrawn on each resume, so a room id written in onActivityResult, which
        // runs before onResume, is shown when the user comes back from AddRoomActivity.
        initToolbar();
        initDeviceName();
        initSerialNumber();
        initFirmwareVersion();
        initRooms();
        initConnectionStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the new-room flow is handled: the returned room id is
        // written into the local device and the confirmation is shown, and the following onResume
        // rebuilds the spinner with that room selected.
        if (requestCode == AddRoomActivity.NEW_ROOM_WITH_DEVICE && resultCode == RESULT_OK) {
            String roomId = data.getStringExtra(AddRoomActivity.NEWLY_CREATED_ROOM_ID);
            device.setRoomId(roomId);
            showRoomChangeConfirmation();
        }
    }

    protected void initToolbar() {
        // The left action goes back; the right action opens the popup menu anchored to the
        // toolbar's right view.
        if (toolbar != null) {
            toolbar.setClickListener(new CustomToolbar.ToolbarClickListener() {
                @Override
                public void onLeftActionClicked() {
                    onBackPressed();
                }

                @Override
                public void onRightActionClicked() {
                    showPopupMenu(toolbar.getRightActionView());
                }
            });
        }
    }

    protected void showPopupMenu(View anchor) {
        // A new PopupMenu is built on each call, so the menu is inflated again from
        // getPopupMenuLayout every time it opens.
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        initPopupMenu(popupMenu);
        popupMenu.show();
    }

    protected void initPopupMenu(PopupMenu popupMenu) {
        popupMenu.inflate(getPopupMenuLayout());
        // To make delete from system red
        Utils.paintMenuItemToRed(this, popupMenu.getMenu().findItem(R.id.action_delete_from_system));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The qualified this reaches the activity's abstract onMenuItemClick, because the
                // listener's own method of the same name would otherwise be called.
                return DeviceInformationActivity.this.onMenuItemClick(menuItem);
            }
        });
    }

    protected void onIdentifyRequest() {
        // Shows the bar in progress state, sends the identify command, then shows success or
        // failure with the device's name and hides the bar once the subclass-chosen duration has
        // passed.
        identifyDeviceNotificationBar.setVisibility(View.VISIBLE);
        identifyDeviceNotificationBar.bringToFront();
        identifyDeviceNotificationBar.showProgress();

        // The command observable goes through ReactiveUtils.waitOnce with 1000L, and results are
        // observed on the main thread because every callback below changes views.
        ReactiveUtils.waitOnce(
            new ReactiveKeenApi(KeenApplication.getInstance().getApi())
                .sendCommandToDevice(device.getId(), new DeviceCommand(DeviceCommand.DEVICE_COMMAND_IDENTIFY)),
            1000L
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Object>() {
                // Only completion or error matter here; the subscription and any emitted item are
                // ignored.
                @Override
                public void onSubscribe(Disposable disposable) {}

                @Override
                public void onNext(Object o) {}

                @Override
                public void onComplete() {

                    identifyDeviceNotificationBar.showSuccess(
                        device.getName()
                    );
                    // After successIdentificationResultVisibilityDurationMilliseconds, 4000 ms by
                    // default, the bar hides and then the subclass hook runs, so the hook fires
                    // about 4 s after the command completes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            identifyDeviceNotificationBar.setVisibility(View.GONE);
                            postSuccessIdentificationResultAction();
                        }
                    }, successIdentificationResultVisibilityDurationMilliseconds());
                }

                @Override
                public void onError(Throwable throwable) {
                    identifyDeviceNotificationBar.showFailure(
                        device.getName()
                    );

                    // On failure the bar hides after its own duration and the success hook is not
                    // called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            identifyDeviceNotificationBar.setVisibility(View.GONE);
                        }
                    }, failureIdentificationResultVisibilityDurationMilliseconds());
                }
            });
    }

    /**
     * Subclasses may override either duration; both default to 4000 ms.
     */
    protected long successIdentificationResultVisibilityDurationMilliseconds() {
        return 4000;
    }

    protected long failureIdentificationResultVisibilityDurationMilliseconds() {
        return 4000;
    }

    /**
     * Hook that runs after a successful identify, once the bar has been hidden; it does nothing
     * here.
     */
    protected void postSuccessIdentificationResultAction() {}

    /**
     * Supplies EditNameUseCase with the current name, a rename dialog that asks for the new name,
     * a server update and a local store step; the final callback redraws the name view or shows an
     * error dialog.
     */
    protected void onEditDeviceNameRequest() {
        final Device device = getDevice();
        final EditNameUseCase request = new EditNameUseCase(
                new EditNameUseCase.NameProvider() {
                    @Override
                    public String getName() {
                        return device.getName();
                    }
                },
                new EditNameUseCase.GetNameRequest() {
                    @Override
                    public void invoke(final Callback callback) {
                        DialogUtil.showRenameDeviceAlertDialog(
                                DeviceInformationActivity.this,
                                device,
                                new DialogUtil.RenameDeviceDialogCallback() {
                                    @Override
                                    public void onRename(String name) {
                                        callback.onSuccess(name);
                                    }

                                    @Override
                                    public void onCancel() {
                                        callback.onCancel();
                                    }
                                }
                        );
                    }
                },
                new EditNameUseCase.UpdateNameRequest() {
                    @Override
                    public void invoke(String name, final Callback callback) {
                        // The loading dialog shown here is hidden by the error paths below; on
                        // status 200 it stays up, and the store step hides it.
                        showLoadingDialog();
                        KeenApplication.getInstance().getApi()
                                .updateDevice(device.getId(),
                                        new UpdateDeviceRequest(name),
                                        new retrofit.Callback<Void>() {
                                            @Override
                                            public void success(Void aVoid, final Response response) {
                                                // Only status 200 counts as success; any other
                                                // status, for example 204, becomes an error whose
                                                // message has that code formatted into it.
                                                if (response.getStatus() == 200) {
                                                    callback.onSuccess();
                                                } else {
                                                    hideLoadingDialog();
                                                    callback.onError(new EditNameUseCase.Error() {
                                                        @Override
                                                        public String getLocalizedMessage() {
                                                            return String.format(getString(R.string.invalid_response_status_code_error_message),
                                                                    response.getStatus());
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void failure(final RetrofitError error) {
                                                hideLoadingDialog();
                                                callback.onError(new EditNameUseCase.Error() {
                                                    @Override
                                                    public String getLocalizedMessage() {
                                                        return error.getLocalizedMessage();
                                                    }
                                                });
                                            }
                                        }
                                );
                    }
                },
                new EditNameUseCase.StoreNameRequest() {
                    @Override
                    public void invoke(String name, Callback callback) {
                        hideLoadingDialog();
                        device.setName(name);
                        // device is the Intent's parcel copy, so the home's own device with its id
                        // is renamed too, and the whole home is saved so the new name outlasts
                        // this screen.
                        Home home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
                        // The unassociated list is copied, so adding each room's devices leaves
                        // the home's own list untouched.
                        List<Device> homeDevices = new ArrayList<>(home.getUnassociatedDevices());
                        for (Room room : home.getRooms()) {
                            homeDevices.addAll(room.getDevices());
                        }
                        for (Device homeDevice : homeDevices) {
                            if (homeDevice.getId().equals(device.getId())) {
                                homeDevice.setName(name);
                            }
                        }
                        KeenApplication.getInstance().getCurrentUser().storeHome();
                        callback.onSuccess();
                    }
                }
        );


        // Runs the use case; on success only the name view is redrawn, from the device renamed in
        // the store step, and a cancel leaves the screen as it was.
        request.invoke(new EditNameUseCase.Callback() {
            @Override
            public void onSuccess() {
                initDeviceName();
            }

            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onError(EditNameUseCase.Error error) {
                DialogUtil.showErrorAlertDialog(
                        DeviceInformationActivity.this,
                        DeviceInformationActivity.this.getString(R.string.error),
                        error.getLocalizedMessage()
                );
            }
        });
    }

    /**
     * Sends the unjoin command for this device; on success the screen closes through
     * onBackPressed, and on failure the error's message is shown in a dialog.
     */
    protected void onDeleteFromSystemRequest() {
        final Device device = getDevice();
        KeenApplication.getInstance().getApi()
                .sendCommandToDevice(device.getId(), new DeviceCommand(DeviceCommand.DEVICE_COMMAND_UNJOIN),
                        new retrofit.Callback<Void>() {
                            @Override
                            public void success(Void aVoid, Response response) {
                                hideLoadingDialog();
                                onBackPressed();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideLoadingDialog();

                                DialogUtil.showErrorAlertDialog(
                                DeviceInformationActivity.this,
                                getString(R.string.error),
                                error.getLocalizedMessage());
                            }
                        });
    }

    /**
     * Each init method writes one field of the device into its view, and only when the current
     * layout contains that view.
     */
    protected void initDeviceName() {
        if (deviceNameTextView != null) {
            deviceNameTextView.setText(getDevice().getName());
        }
    }

    protected void initSerialNumber() {
        if (serialNumberTextView != null) {
            serialNumberTextView.setText(getDevice().getSerialNumber());
        }
    }

    protected void initFirmwareVersion() {
        if (firmwareVersionTextView != null) {
            firmwareVersionTextView.setText(getDevice().getFirmwareBuild());
        }
    }

    protected void initConnectionStatus() {
        if (connectionStatusTextView != null) {
            // The status text comes from isConnected alone: true shows Connected, false shows
            // Disconnected.
            connectionStatusTextView.setText(getDevice().isConnected() ? "Connected" : "Disconnected");
        }
    }

    /**
     * Rebuilds the room spinner from the current device and rooms; it runs on each resume and
     * after each room change or failure.
     */
    protected void initRooms() {
        if (roomSpinner != null) {
            // Both listeners are cleared first, so setting the adapter and the selection is never
            // taken as the user's choice of room.
            roomSpinner.setOnItemSelectedListener(null);
            roomSpinner.setOnTouchListener(null);

            List<RoomViewModel> viewModels = getRoomViewModels();

            final RoomSpinnerAdapter roomSpinnerAdapter = new RoomSpinnerAdapter(
                    this,
                    0,
                    viewModels
            );
            roomSpinner.setAdapter(roomSpinnerAdapter);

            // The spinner selects without animation the entry that matches the device's room;
            // getSelectedRoomIndex throws if no entry matches.
            roomSpinner.setSelection(getSelectedRoomIndex(getDevice(), viewModels), false);

            // The row colours follow the same rule as the list: no room id means the unassigned
            // look.
            if (isUnassignedRoom()) {
                configureRoomSelectionUIForUnassigned();
            } else {
                configureRoomSelectionUIForAssigned();
            }

            // Picking a room calls the API, picking Unassigned does nothing, and picking New room
            // opens AddRoomActivity.
            RoomSpinnerSelectionCallback callback = new RoomSpinnerSelectionCallback() {
                @Override
                public void onRoomViewModelSelected(RoomViewModel roomViewModel) {
                    roomViewModel.matchRoom(new RoomViewModel.MatchRoomCallback() {
                        @Override
                        public void room(Room room) {
                            onRoomSelected(room);
                        }

                        @Override
                        public void unassigned() {
                            // Do nothing
                        }

                        @Override
                        public void newRoom() {
                            onNewRoomSelected();
                        }
                    });
                }
            };

            // The same object is both listeners: a touch sets its flag, and only the next
            // selection after that counts as the user's.
            roomSpinner.setOnTouchListener(callback);
            roomSpinner.setOnItemSelectedListener(callback);
        }
    }

    /**
     * Moves the device to the chosen room through addDevicesToRoom, with the loading dialog shown
     * until the request ends.
     */
    protected void onRoomSelected(final Room room) {
        showLoadingDialog();
        // True only for a sensor moved into a room whose control mode is manual; for example
        // manual with a vent gives false and the room's mode is left alone.
        final boolean shouldSwitchRoomToTargetMode =
            "manual".equals(room.getControlMode()) && "sensor".equals(device.getType());

        KeenApplication.getInstance().getApi()
                .addDevicesToRoom(
                        room.getId(),
                        new AddDeleteDeviceRequestClass(Collections.singletonList(device.getId())),
                        new retrofit.Callback<Room>() {
                            @Override
                            public void success(final Room createdRoom, final Response response) {
                                if (shouldSwitchRoomToTargetMode) {
                                    // The room returned by addDevicesToRoom is switched to
                                    // target-temperature, and the move is confirmed only after
                                    // that also succeeds; if the switch fails, an error dialog is
                                    // shown and the local room id is not changed.
                                    UpdateRoomControlModeUseCase switchRoomModeRequest =
                                        new UpdateRoomControlModeUseCase(
                                            createdRoom,
                                            "target-temperature"
                                        );
                                    switchRoomModeRequest.invoke(new UpdateRoomControlModeUseCase.Callback() {
                                        @Override
                                        public void onSuccess(Room room) {
                                            hideLoadingDialog();
                                            // The device's room id is taken from the room the use
                                            // case returns, so initRooms now selects that room
                                            // and, since the id is no longer empty, drops the
                                            // Unassigned entry.
                                            device.setRoomId(room.getId());
                                            initRooms();
                                            showRoomChangeConfirmation();
                                        }

                                        @Override
                                        public void onError(UpdateRoomControlModeUseCase.Callback.Error error) {
                                            hideLoadingDialog();

                                            DialogUtil.showErrorAlertDialog(
                                            DeviceInformationActivity.this,
                                            getString(R.string.error),
                                            error.getMessage());
                                        }
                                    });
                                } else {
                                    hideLoadingDialog();
                                    // No mode change is needed, so the room from the response is
                                    // applied right away in the same way.
                                    device.setRoomId(createdRoom.getId());
                                    initRooms();
                                    showRoomChangeConfirmation();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideLoadingDialog();
                                // The spinner goes back to the device's room.
                                initRooms();

                                DialogUtil.showErrorAlertDialog(
                                DeviceInformationActivity.this,
                                getString(R.string.error),
                                error.getLocalizedMessage());
                            }
                        }
                );
    }

    /**
     * Shows the room-assigned layout for 3000 ms and then hides it; each call posts its own
     * delayed hide.
     */
    protected void showRoomChangeConfirmation() {
        if (roomAssignedLayout != null) {
            roomAssignedLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    roomAssignedLayout.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Opens AddRoomActivity with this device; its result comes back in onActivityResult under
     * NEW_ROOM_WITH_DEVICE.
     */
    protected void onNewRoomSelected() {
        startActivityForResult(
                AddRoomActivity.createRoomWithDevice(this, device),
                AddRoomActivity.NEW_ROOM_WITH_DEVICE
        );
    }

    /**
     * Rooms come from the first home in the current user's list of homes.
     */
    protected List<Room> getRooms() {
        return KeenApplication.getInstance().getCurrentUser().getHomes().get(0).getRooms();
    }

    /**
     * The spinner order is: Unassigned first, only while the device has no room, then each room
     * from getRooms in order, then New room last. For example, an unassigned device with rooms A
     * and B gives [Unassigned, A, B, New room].
     */
    protected List<RoomViewModel> getRoomViewModels() {
        List<RoomViewModel> viewModels = new ArrayList<>();

        if (isUnassignedRoom()) {
            viewModels.add(RoomViewModel.unassigned());
        }
        for (Room room : getRooms()) {
            viewModels.add(new RoomViewModel(room));
        }
        viewModels.add(RoomViewModel.newRoom());

        return viewModels;
    }

    protected boolean isUnassignedRoom() {
        // A null or empty room id both count as unassigned.
        return TextUtils.isEmpty(getDevice().getRoomId());
    }

    /**
     * The unassigned state gives the room row a coloured background and a white title, while the
     * assigned state below sets a white background and a dark grey title.
     */
    protected void configureRoomSelectionUIForUnassigned() {
        if (roomLayout != null) {
            roomLayout.setBackgroundColor(
                    ContextCompat.getColor(
                            this,
                            R.color.flow_seekbar_plus_3_color
                    )
            );
        }
        if (roomTitleTextView != null) {
            roomTitleTextView.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.white
                    )
            );
        }
    }

    protected void configureRoomSelectionUIForAssigned() {
        if (roomLayout != null) {
            roomLayout.setBackgroundColor(
                    ContextCompat.getColor(
                            this,
                            R.color.white
                    )
            );
        }
        if (roomTitleTextView != null) {
            roomTitleTextView.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.dark_grey_text_color
                    )
            );
        }
    }

    /**
     * Returns the first index whose entry matches the device: the room whose id equals the
     * device's room id, or Unassigned when the device has none, while New room never matches. For
     * example, a device in room B with [A, B, New room] gives 1. If nothing matches, it throws
     * IllegalStateException.
     */
    protected int getSelectedRoomIndex(final Device device, List<RoomViewModel> viewModels) {
        for (int i = 0; i < viewModels.size(); i++) {
            Boolean checked = new RoomViewModelMapper<Boolean>(viewModels.get(i))
                .map(new RoomViewModelMapper.Callback<Boolean>() {
                    @Override
                    public Boolean room(Room room) {
                        return !TextUtils.isEmpty(device.getRoomId()) && device.getRoomId().equals(room.getId());
                    }

                    @Override
                    public Boolean unassigned() {
                        return TextUtils.isEmpty(device.getRoomId());
                    }

                    @Override
                    public Boolean newRoom() {
                        return false;
                    }
                });
            if (checked) {
                return i;
            }
        }

        throw new IllegalStateException();
    }


    /**
     * Adapter that draws each entry as a single KeenTextView; the overrides pick their layouts
     * themselves rather than using the resource passed to the constructor.
     */
    private class RoomSpinnerAdapter extends ArrayAdapter<RoomViewModel> {

        @NonNull
        private final Context context;

        private final int resource;

        @NonNull
        private final List<RoomViewModel> objects;

        RoomSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<RoomViewModel> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.objects = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // While the device has no room, the closed spinner uses the unassigned item layout;
            // the drop-down list always uses the assign layout.
            return getCustomView(position, isUnassignedRoom() ? R.layout.item_room_unassigned_spinner : R.layout.item_room_assign_spinner, parent);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, R.layout.item_room_assign_spinner, parent);
        }

        private View getCustomView(int position, @LayoutRes int resId, @NonNull ViewGroup parent) {
            // convertView is not reused, so each call inflates a new view, and the layout's root
            // must be a KeenTextView for the cast to work.
            final KeenTextView textView = (KeenTextView) LayoutInflater.from(context).inflate(resId, parent, false);

            // The text is the room's nickname, or a string resource for the Unassigned and New
            // room entries.
            objects.get(position).matchRoom(new RoomViewModel.MatchRoomCallback() {
                @Override
                public void room(Room room) {
                    textView.setText(room.getNickname());
                }

                @Override
                public void unassigned() {
                    textView.setText(getString(R.string.unassigned));
                }

                @Override
                public void newRoom() {
                    textView.setText(getString(R.string.new_room));
                }
            });

            return textView;
        }
    }

    /**
     * Tells user choices apart from programmatic ones: a selection reaches onRoomViewModelSelected
     * only after a touch, and the flag is then reset, so the next choice needs a new touch.
     */
    private static abstract class RoomSpinnerSelectionCallback implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        private boolean userSelected = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelected = true;
            // Returning false leaves the touch to the spinner, so it still opens its drop-down.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (userSelected) {
                userSelected = false;
                onRoomViewModelSelected((RoomViewModel) parent.getSelectedItem());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView){
            // Clears a pending touch, so a later programmatic selection is not taken as the
            // user's.
            if (userSelected) {
                userSelected = false;
            }
        }

        public abstract void onRoomViewModelSelected(RoomViewModel item);
    }
}
