/*
 * Binds a popup view to one Event, opposite to the usual data flow in one direction each way. The
 * occupied and unoccupied buttons and the time picker write into the event, while setEvent and
 * onTypeChanged push the event's type and time into the icon, label and picker. Tapping the
 * popup's root view or its done button asks the callback to dismiss. Until setEvent is called, the
 * buttons and picker change nothing.
 */
package com.solralor.keen.schedule.editevent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solralor.keen.R;
import com.solralor.keen.schedule.viewmodel.Event;

public class EditEventPopup implements Event.TypeObserver, TimePicker.OnTimeChangedListener {
    private Event event;
    private Callback callback;

    private final ImageView occupancyImageView;
    private final TextView occupancyTextView;
    private final TimePicker timePicker;

    public interface Callback {
        void onDismissSelected();
    }

    public EditEventPopup(View view) {
        // This listener is on the root view itself, so a tap outside any child control also
        // dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDismissSelected();
                }
            }
        });

        view.findViewById(R.id.occupied_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before an event is set, and skips setType when the type is already
                // OCCUPIED.
                if ((event != null) && (event.getType() != Event.Type.OCCUPIED)) {
                    event.setType(Event.Type.OCCUPIED);
                }
            }
        });

        view.findViewById(R.id.unoccupied_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((event != null) && (event.getType() != Event.Type.UNOCCUPIED)) {
                    event.setType(Event.Type.UNOCCUPIED);
                }
            }
        });

        view.findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDismissSelected();
                }
            }
        });

        occupancyImageView = (ImageView) view.findViewById(R.id.occupancy_icon);
        occupancyTextView = (TextView) view.findViewById(R.id.occupancy_text);

        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        timePicker.setOnTimeChangedListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Expects a non-null event, because its type and minutes are read right away.
     */
    public void setEvent(Event event) {
        this.event = event;

        switch (this.event.getType()) {
            case OCCUPIED:
                occupancyImageView.setImageResource(R.drawable.ic_occupied);
                occupancyTextView.setText(R.string.occupied);
                break;

            case UNOCCUPIED:
                occupancyImageView.setImageResource(R.drawable.ic_unoccupied);
                occupancyTextView.setText(R.string.unoccupied);
                break;

            // Any other type leaves the icon and text from the previous event.
            default:
                break;
        }

        // The listener is detached so that loading the time does not trigger onTimeChanged and
        // write the value straight back into the event. For example, 810 minutes becomes hour 13
        // and minute 30.
        timePicker.setOnTimeChangedListener(null);
        timePicker.setCurrentHour(this.event.getMinutes() / 60);
        timePicker.setCurrentMinute(this.event.getMinutes() % 60);
        timePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void onTypeChanged(Event.Type oldType, Event.Type newType) {
        // Uses the same type-to-icon mapping as setEvent, so a new Event.Type needs a case in both
        // places.
        switch (newType) {
            case OCCUPIED:
                occupancyImageView.setImageResource(R.drawable.ic_occupied);
                occupancyTextView.setText(R.string.occupied);
                break;

            case UNOCCUPIED:
                occupancyImageView.setImageResource(R.drawable.ic_unoccupied);
                occupancyTextView.setText(R.string.unoccupied);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The hour is 0 to 23, so the result falls between 0 and 1439; for example, 13:30 gives
        // 810.
        int minutes = hourOfDay * 60 + minute;
        if (event != null) {
            event.setMinutes(minutes);
        }
    }
}
