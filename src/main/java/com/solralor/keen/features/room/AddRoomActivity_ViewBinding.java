/*
 * Fills AddRoomActivity's toolbar, nickname field, zone spinner and create button from the view
 * source, and routes clicks on that button to onDoneButtonClick. unbind clears the fields and the
 * click listener, then drops the target.
 */
package com.solralor.keen.features.room;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.CustomToolbar;

public class AddRoomActivity_ViewBinding<T extends AddRoomActivity> implements Unbinder {
    protected T target;

    private View view2131296327;

    public AddRoomActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.nameEditText = finder.findRequiredViewAsType(source, R.id.add_room_edittext_nickname, "field 'nameEditText'", EditText.class);
        target.roomSpinner = finder.findRequiredViewAsType(source, R.id.add_room_spinner_roomtype, "field 'roomSpinner'", Spinner.class);
        // One lookup serves both the typed createButton field and the click listener, whose view
        // is kept for unbind.
        view = finder.findRequiredView(source, R.id.add_room_button_create, "field 'createButton' and method 'onDoneButtonClick'");
        target.createButton = finder.castView(view, R.id.add_room_button_create, "field 'createButton'", Button.class);
        view2131296327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind nulls target at its end, so a second call fails here with IllegalStateException
        // instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.nameEditText = null;
        target.roomSpinner = null;
        target.createButton = null;

        view2131296327.setOnClickListener(null);
        view2131296327 = null;

        this.target = null;
    }
}
