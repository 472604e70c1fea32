/*
 * Shows a dialog built from dialog_room_by_room_setting_info whose close button dismisses it;
 * layoutCreated is empty, so the layout needs no setup after inflation.
 */
package com.solralor.keen.features.room;

import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.features.BaseDialogFragment;

public class RoomByRoomSettingInfoDialogFragment extends BaseDialogFragment {

    /**
     * Tag for callers that show or look up this dialog, taken from the class's simple name.
     */
    public static final String TAG = RoomByRoomSettingInfoDialogFragment.class.getSimpleName();

    public static RoomByRoomSettingInfoDialogFragment newInstance() {
        return new RoomByRoomSettingInfoDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_by_room_setting_info;
    }

    @Override
    protected void layoutCreated() {

    }

    @OnClick(R.id.roombyroomsettings_button_close)
    void onCloseButtonClick() {
        dismiss();
    }

}
