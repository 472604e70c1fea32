/*
 * Starts a search for new devices for one room and returns the ones the user picks to the calling
 * screen. A button click sends a permitJoin command to the bridge of the user's default home; on
 * success the search dialog opens and reports picks through onDevicesSelected. When a dismiss
 * arrives after a pick, the devices go back under VENTS with RESULT_OK and the screen finishes.
 */
package com.solralor.keen.features.vents;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Bridge;
import com.solralor.keen.datatypes.BridgeCommand;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddVentsActivity extends BaseActivity implements FindSmartVentsDialogFragment.SelectedDevicesListener, DialogInterface.OnDismissListener {
    private static final String ROOM_ID = "roomId";

    public static final String VENTS = "vents";

    public static final int SELECTED_VENTS_REQUEST = 1;

    private String roomId;
    /**
     * Stays null until the dialog reports a pick; onDismiss treats null as a close without a pick
     * and keeps the screen open.
     */
    private ArrayList<Device> selectedDevices = null;
    /**
     * Needed because show() commits a fragment transaction, which the FragmentManager rejects
     * after state is saved; onResumeFragments shows the dialog later and clears this flag first so
     * it is shown only once.
     */
    private boolean findDialogPending = false;

    /**
     * Success means the bridge took the permitJoin command, so the search dialog opens. Once the
     * screen has stopped, it opens when the screen resumes.
     */
    private final Callback<Void> sendCommandToBridgeCallback = new Callback<Void>() {
        @Override
        public void success(Void aVoid, Response response) {
            findDialogPending = getSupportFragmentManager().isStateSaved();
            if (!findDialogPending)
                FindSmartVentsDialogFragment.newInstance(roomId).show(getSupportFragmentManager(), FindSmartVentsDialogFragment.TAG);
        }

        @Override
        public void failure(RetrofitError error) {
            DialogUtil.showErrorAlertDialog(AddVentsActivity.this, getString(R.string.error), getString(R.string.unable_to_send_commands_to_your_bridge));
        }
    };

    /**
     * onCreate reads the room id back from this extra; a non-null id is what puts the search
     * dialog in room mode rather than connected devices mode.
     */
    public static Intent newIntent(Context context, String roomId) {
        Intent intent = new Intent(context, AddVentsActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vents);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        roomId = intent.getStringExtra(ROOM_ID);

        KeenAnalyticsManager.trackScreenName("Add Smart Devices");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (findDialogPending) {
            findDialogPending = false;
            FindSmartVentsDialogFragment.newInstance(roomId).show(getSupportFragmentManager(), FindSmartVentsDialogFragment.TAG);
        }
    }

    @OnClick(R.id.addvent_button_findsmartvents)
    void onFindSmartVentsButtonClick() {
        // The user must have a default home here; a null bridge shows a generic error instead of
        // sending the command.
        Bridge bridge = KeenApplication.getInstance().getCurrentUser()
                .getDefaultHome()
                .getBridge();

        if (bridge != null) {
            KeenApplication.getInstance().getApi().sendCommandToBridge(bridge.getId(),
                    new BridgeCommand("permitJoin"),
                    sendCommandToBridgeCallback);
        } else {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.error), getString(R.string.an_error_occurred));
        }
    }

    @Override
    public void onDevicesSelected(List<Device> devices) {
        // Copies into an ArrayList, the type put into the result intent; each call replaces any
        // earlier pick.
        selectedDevices = new ArrayList<>();
        for (Device d : devices) {
            selectedDevices.add(d);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // In the search dialog, onDevicesSelected is called before dismiss, so by the time a
        // dismiss from that path arrives the pick is already stored.
        if (selectedDevices != null) {
            Intent intent = new Intent();
            intent.putExtra(VENTS, selectedDevices);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
