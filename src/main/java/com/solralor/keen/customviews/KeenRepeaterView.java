/*
 * A row view for a repeater Device that shows the device's name and serial number and opens a
 * popup menu from its menu icon. setDevice fills in the texts and sets the view id from the device
 * id, and getDevice returns that same device. Menu choices reach a KeenRepeaterViewListener as the
 * device id. Without a listener a tap opens no menu, and the handlers read repeater, so setDevice
 * has to come before any menu choice.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.utils.Utils;

public class KeenRepeaterView extends LinearLayout implements View.OnClickListener, DeviceView {

    @BindView(R.id.repeater_textview_name)
    KeenTextView nameTextView;

    @BindView(R.id.repeater_textview_serialnumber)
    KeenTextView serialNumberTextView;

    @BindView(R.id.repeater_imageview_menu)
    ImageView menuImageView;

    /**
     * Stays null until setDevice is first called.
     */
    private Device repeater;
    private KeenRepeaterViewListener keenRepeaterViewListener;

    public interface KeenRepeaterViewListener{
        void onEditDeviceName(String id);
        void onDeleteFromRoom(String id);
        void onDeleteFromSystem(String id);
    }

    public KeenRepeaterView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public KeenRepeaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, 0);
    }

    public KeenRepeaterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The layout is inflated into this view; ButterKnife then fills the @BindView fields, and
        // only after that bind can the icon's listener be attached.
        View view = View.inflate(context, R.layout.layout_repeater, this);
        ButterKnife.bind(this, view);

        menuImageView.setOnClickListener(this);
    }

    @Override
    public void setDevice(Device repeater) {
        setRepeater(repeater);
        // The view id is the hash of the device id, so the same device always gets the same id,
        // and two devices whose ids hash alike get equal view ids; a null device or id throws
        // NullPointerException.
        setId(repeater.getId().hashCode());
    }

    @Override
    public Device getDevice() {
        return repeater;
    }

    private void setRepeater(Device repeater) {
        this.repeater = repeater;
        nameTextView.setText(repeater.getName());
        serialNumberTextView.setText(repeater.getSerialNumber());
    }

    public void setListener(KeenRepeaterViewListener keenRepeaterViewListener){
        this.keenRepeaterViewListener = keenRepeaterViewListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.menuImageView.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, no menu is shown at all.
        if(keenRepeaterViewListener != null) {
            PopupMenu popup = new PopupMenu(getContext(), v);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Checked again because the listener can be replaced or cleared while the
                    // popup is open.
                    if (keenRepeaterViewListener != null) {
                        switch (item.getItemId()) {
                            case R.id.action_edit_device_name:
                                keenRepeaterViewListener.onEditDeviceName(repeater.getId());
                                break;
                            case R.id.action_delete_from_room:
                                keenRepeaterViewListener.onDeleteFromRoom(repeater.getId());
                                break;
                            case R.id.action_delete_from_system:
                                keenRepeaterViewListener.onDeleteFromSystem(repeater.getId());
                                break;
                        }
                    }
                    // Reports the item as not handled, even when a listener method was called.
                    return false;
                }
            });
            popup.inflate(R.menu.menu_repeater);
            // Runs after inflate so that the delete-from-system item exists when it is passed to
            // Utils.paintMenuItemToRed.
            Utils.paintMenuItemToRed(getContext(), popup.getMenu().findItem(R.id.action_delete_from_system));
            popup.show();
        }
    }
}
