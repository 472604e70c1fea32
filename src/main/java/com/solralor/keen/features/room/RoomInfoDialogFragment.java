/*
 * Shows a dialog with a title and a message given when it is created, plus a close button that
 * dismisses it. newInstance stores both strings in the fragment arguments, and layoutCreated reads
 * them back into the two text views once the base class has built the layout.
 */
package com.solralor.keen.features.room;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.features.BaseDialogFragment;

public class RoomInfoDialogFragment extends BaseDialogFragment {
    public static final String TAG = RoomInfoDialogFragment.class.getSimpleName();

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_info;
    }

    @BindView(R.id.roomInfo_textview_title)
    KeenTextView titleTextView;

    @BindView(R.id.roomInfo_textview_message)
    KeenTextView messageTextView;

    /**
     * Keeps the strings in the arguments bundle, not in fields, so Android restores them with the
     * fragment after re-creation; layoutCreated expects these arguments to be present.
     */
    public static RoomInfoDialogFragment newInstance(String title, String message) {
        RoomInfoDialogFragment fragment = new RoomInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void layoutCreated() {
        Bundle arguments = getArguments();
        titleTextView.setText(arguments.getString(TITLE));
        messageTextView.setText(arguments.getString(MESSAGE));
    }

    @OnClick(R.id.roomInfo_button_close)
    void onCloseButtonClick() {
        dismiss();
    }
}
