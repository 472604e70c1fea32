/*
 * Shows tabs for three kinds of device and a find button that asks the default home's bridge to
 * accept joins, then opens FindSmartVentsDialogFragment, limited to a room when the starting
 * intent names one. The dialog reports picks through onDevicesSelected. When onDismiss is called
 * after a pick, the list goes back to the caller as the result and the activity finishes.
 * findDialogPending carries a dialog that could not be shown while state was saved over to
 * onResumeFragments.
 */
package com.solralor.keen.features.devices.keenhome;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.KeenButton;
import com.solralor.keen.datatypes.Bridge;
import com.solralor.keen.datatypes.BridgeCommand;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.features.vents.FindSmartVentsDialogFragment;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.tag.ClassTag;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddKeenHomeDevicesActivity extends AppCompatActivity implements FindSmartVentsDialogFragment.SelectedDevicesListener, DialogInterface.OnDismissListener {

    private static final String TAG = new ClassTag(AddKeenHomeDevicesActivity.class).toString();

    /**
     * Result extra key under which the selected devices are returned.
     */
    public static final String VENTS = "vents";
    public static final int SELECTED_VENTS_REQUEST = 1;
    private static final String ROOM_ID = "ROOM_ID";

    /**
     * Stays null until the dialog reports a pick; onDismiss reads null as nothing chosen, so a
     * dismissal without a pick leaves the activity open.
     */
    private ArrayList<Device> selectedDevices = null;
    private String roomId;
    /**
     * Set when the bridge reply arrives after state was saved; read and cleared in
     * onResumeFragments.
     */
    private boolean findDialogPending = false;

    public static Intent intent(Context context) {
        return new Intent(context, AddKeenHomeDevicesActivity.class);
    }
    /**
     * Starting with this intent makes the find dialog open for that room; the plain intent leaves
     * roomId null.
     */
    public static Intent intent(Context context, String roomId) {
        Intent intent = new Intent(context, AddKeenHomeDevicesActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        roomId = getIntent().getStringExtra(ROOM_ID);

        setContentView(R.layout.activity_add_keenhome_devices);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        AddKeenHomeDevicesAdapter adapter = new AddKeenHomeDevicesAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        ((KeenButton) findViewById(R.id.find_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findKeenHomeDevices();
            }
        });
        KeenAnalyticsManager.trackScreenName("Add Smart Devices");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (findDialogPending) {
            findDialogPending = false;
            DialogFragment fragment = roomId == null ? FindSmartVentsDialogFragment.newInstance() : FindSmartVentsDialogFragment.newInstance(roomId);
            fragment.show(getSupportFragmentManager(), FindSmartVentsDialogFragment.TAG);
        }
    }

    void findKeenHomeDevices() {
        Bridge bridge = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getBridge();

        if (bridge != null) {
            // The bridge must accept "permitJoin" before the search dialog opens. If that fails,
            // an error is shown and no dialog opens. Once the screen has stopped, the dialog opens
            // when it resumes.
            KeenApplication.getInstance().getApi().sendCommandToBridge(bridge.getId(), new BridgeCommand("permitJoin"), new retrofit.Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    // isStateSaved is true after onSaveInstanceState, when show would throw, so
                    // the flag puts the show off instead of losing it.
                    findDialogPending = getSupportFragmentManager().isStateSaved();
                    if (findDialogPending) {
                        return;
                    }
                    DialogFragment fragment = roomId == null ? FindSmartVentsDialogFragment.newInstance() : FindSmartVentsDialogFragment.newInstance(roomId);
                    fragment.show(getSupportFragmentManager(), FindSmartVentsDialogFragment.TAG);
                }

                @Override
                public void failure(RetrofitError error) {
                    DialogUtil.showErrorAlertDialog(AddKeenHomeDevicesActivity.this, getString(R.string.error), getString(R.string.unable_to_send_commands_to_your_bridge));
                }
            });
        } else {
            // With no bridge on the default home, no command is sent and a general error is shown.
            DialogUtil.showErrorAlertDialog(this, getString(R.string.error), getString(R.string.an_error_occurred));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (selectedDevices != null) {
            Intent intent = new Intent();
            // Because the value is an ArrayList, the Serializable overload of putExtra is used.
            intent.putExtra(VENTS, selectedDevices);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDevicesSelected(List<Device> devices) {
        selectedDevices = new ArrayList<>();
        selectedDevices.addAll(devices);
    }
}
