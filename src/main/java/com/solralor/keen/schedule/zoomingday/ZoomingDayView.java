/*
 * Shows one Day's events on a vertical timeline inside a ZoomingScrollView, where a pinch zooms
 * the timeline, a tap creates events and clicks or long presses on events start moving them or
 * open a context menu. Each pinch starts an animated zoom that grows or shrinks the content view's
 * height over 40 posted steps. Every step reveals or hides finer time bars and lays out each time
 * bar and event view again by its minutes. Taps and EventView callbacks drive the State machine,
 * whose current value decides whether a tap creates an event or only cancels the current mode.
 * setDay may be called only once, and the Day.Observer callbacks keep the hint text visible only
 * while the day has no events.
 */
package com.solralor.keen.schedule.zoomingday;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solralor.keen.R;
import com.solralor.keen.schedule.editevent.EditEventPopup;
import com.solralor.keen.schedule.util.Call;
import com.solralor.keen.schedule.util.Call1;
import com.solralor.keen.schedule.util.DpToPx;
import com.solralor.keen.schedule.util.GeometryUtil;
import com.solralor.keen.schedule.util.MinutesUtil;
import com.solralor.keen.schedule.util.Zoom;
import com.solralor.keen.schedule.viewmodel.Day;
import com.solralor.keen.schedule.viewmodel.Event;
import com.solralor.keen.utils.tag.ClassTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("ViewConstructor")
public class ZoomingDayView extends FrameLayout implements EventView.Listener,
        Day.Observer {

    private static final String TAG =
            new ClassTag(ZoomingDayView.class).toString();

    /**
     * NORMAL is the only state from which a tap creates an event, a click starts moving or a long
     * press opens a context menu.
     */
    public enum State {
        NORMAL, NEW_EVENT_CREATION, MOVING, CONTEXT_MENU
    }

    private final ZoomingScrollView scrollView;

    private Day day;

    private RelativeLayout contentView;
    private TextView createEventInstructionTextView;

    /**
     * Holds every EventView added to contentView, so each zoom step can lay all of them out again.
     */
    private Set<EventView> eventViews;

    private List<TimeBar> timeBars;

    /**
     * The view created by a tap in NORMAL, kept so that a second tap can remove its tentative
     * event again.
     */
    private EventView newEventView;

    private State state = State.NORMAL;

    private EventView movingEventView;
    private EventView contextMenuEventView;

    /**
     * zoomingInProgress drops pinches that arrive during an animation, and currentZoomState
     * changes only in the completion callback, so there are just two zoom levels.
     */
    private boolean zoomingInProgress = false;
    private Zoom currentZoomState = Zoom.OUT;

    @SuppressLint("ClickableViewAccessibility")
    public ZoomingDayView(Context context) {
        super(context);

        timeBars = new ArrayList<>();
        eventViews = new HashSet<>();

        // Requires the view to be created with an Activity as its context, or this cast throws
        // ClassCastException.
        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        inflater.inflate(R.layout.layout_zooming_day_view, this, true);

        scrollView = (ZoomingScrollView) findViewById(R.id.scroll_view);

        scrollView.setZoomingListener(new ZoomingScrollView.ZoomingListener() {
            @Override
            public void onZoomIn() {
                // A pinch in is ignored while an animation runs or when the view is already zoomed
                // in. onZoomOut mirrors this check.
                if (zoomingInProgress || currentZoomState != Zoom.OUT) {
                    return;
                }

                zoomingInProgress = true;
                zoom(getNumberOfSteps(), Zoom.IN, new Call() {
                    @Override
                    public void invoke() {
                        currentZoomState = Zoom.IN;
                        zoomingInProgress = false;
                    }
                });
            }

            @Override
            public void onZoomOut() {
                if (zoomingInProgress || currentZoomState != Zoom.IN) {
                    return;
                }

                zoomingInProgress = true;
                zoom(getNumberOfSteps(), Zoom.OUT, new Call() {
                    @Override
                    public void invoke() {
                        currentZoomState = Zoom.OUT;
                        zoomingInProgress = false;
                    }
                });
            }
        });

        scrollView.setOnTapListener(new ZoomingScrollView.TapListener() {
            @Override
            public void onContentViewTap(float x, float y) {
                // Tap coordinates are given in the scroll view's space and are converted into
                // contentView coordinates before they are mapped to minutes.
                Point point = new Point(Math.round(x), Math.round(y));
                point = GeometryUtil.convertPoint(point, scrollView, contentView);

                // The timeline spans the content height minus the top and bottom margins, so y is
                // shifted by the top offset before it is mapped.
                int minutes = MinutesUtil.getMinutesByLocation(
                        point.y - getTopOffset(),
                        contentView.getHeight() -
                                getTopOffset() - getBottomOffset());

                // Clamps taps in the margins to the start or the end of the day.
                if (minutes < 0) {
                    minutes = 0;
                }
                if (minutes > MinutesUtil.MINUTES_IN_DAY) {
                    minutes = MinutesUtil.MINUTES_IN_DAY;
                }

                // Only a tap in NORMAL creates an event; in any other state a tap just closes the
                // current mode, so the next tap creates one.
                switch (state) {
                    case NORMAL:
                        minutes = adjustMinutesToNearest(minutes, MinutesUtil.MIN_MINUTES_DELTA);
                        createNewEventAtMinutes(minutes);
                        state = State.NEW_EVENT_CREATION;
                        break;
                    case NEW_EVENT_CREATION:
                        dismissNewEventCreation();
                        state = State.NORMAL;
                        break;
                    case MOVING:
                        dismissEventMoving();
                        state = State.NORMAL;
                        break;
                    case CONTEXT_MENU:
                        dismissEventContextMenu();
                        state = State.NORMAL;
                        break;
                }
            }
        });

        // The layout must provide a TimeBar tagged hour1 through hour25; findViewWithTag returns
        // null for a missing tag.
        for (int i = 1; i <= 25; i++) {
            timeBars.add((TimeBar) findViewWithTag("hour" + i));
        }

        contentView = (RelativeLayout) findViewById(R.id.content_view);

        // Posted because scrollView has no height until layout. The zoomed-out content height is
        // set to exactly the visible height.
        post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.height = scrollView.getHeight();
                contentView.setLayoutParams(layoutParams);

                for (TimeBar timeBar : timeBars) {
                    layoutViewByMinutes(timeBar,
                            timeBar.getMinutes(), getContentViewHeight());
                }
            }
        });

        createEventInstructionTextView =
                (TextView) findViewById(R.id.create_event_instruction);
    }

    public void setDay(final Day day) {
        if (this.day != null) {
            throw new IllegalStateException("Setting a day allowed once.");
        }

        this.day = day;

        // The hint text is shown only when the day starts out empty.
        int visibility = day.getNumberOfEvents() > 0 ? GONE : VISIBLE;
        createEventInstructionTextView.setVisibility(visibility);

        // Posted after the constructor's runnable, so event views are placed once the content
        // height has been set.
        post(new Runnable() {
            @Override
            public void run() {
                day.forEach(new Call1<Event>() {
                    @Override
                    public void invoke(Event event) {
                        placeEventView(event);
                    }
                });
            }
        });
    }

    public Day getDay() {
        return day;
    }

    /**
     * Centres the view vertically on the position of minutes within the timeline between the two
     * offsets. At 1px per dp, topOffset is 29 and a 48-high view gets topMargin 29 - 24 +
     * location, which is 5 plus the location.
     */
    void layoutViewByMinutes(View view, int minutes, int contentViewHeight) {
        int topOffset = getTopOffset();
        int bottomOffset = getBottomOffset();

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) view.getLayoutParams();

        // Measure the content so the view's measured height is up to date
        contentView.measure(View.MeasureSpec.makeMeasureSpec(contentView.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // This reads the height from the measure pass above, so it is valid even before the view
        // has been laid out.
        int viewHeight = view.getMeasuredHeight();

        Log.d(TAG, "view height: " + viewHeight);

        layoutParams.topMargin = topOffset - viewHeight / 2 +
                MinutesUtil.getLocationByMinutes(minutes,
                        contentViewHeight - topOffset - bottomOffset);

        layoutParams.width = contentView.getWidth();

        view.setLayoutParams(layoutParams);
    }

    /**
     * Each step is posted so that it is drawn before the next one; the steps count down from 40,
     * and when the count reaches 0 the callback runs inside the last posted runnable.
     */
    private void zoom(final int remainingZoomingSteps, final Zoom zoom, final Call callback) {
        if (remainingZoomingSteps == 0) {
            if (callback != null) {
                callback.invoke();
            }
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                // With 40 steps, zooming in shows level 2 bars when 30 steps remain and level 3
                // bars when 20 remain. Zooming out hides them in reverse at 20 and at 10.
                if (zoom.in()) {
                    if (remainingZoomingSteps ==
                            getNumberOfSteps() / 4 * 3) {
                        showTimeBarsWithZoomingLevel(2);
                    } else if (remainingZoomingSteps ==
                            getNumberOfSteps() / 4 * 2) {
                        showTimeBarsWithZoomingLevel(3);
                    }
                } else {
                    if (remainingZoomingSteps ==
                            getNumberOfSteps() / 4 * 2) {
                        hideTimeBarsWithZoomingLevel(3);
                    } else if (remainingZoomingSteps ==
                            getNumberOfSteps() / 4) {
                        hideTimeBarsWithZoomingLevel(2);
                    }
                }

                // Zooming in and out use the same integer step size, so going in and then out
                // returns the height exactly to where it started.
                int zoomStepSize = calculateZoomStepSize();

                RelativeLayout.LayoutParams layoutParams;
                layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();

                if (zoom.in()) {
                    layoutParams.height += zoomStepSize;
                } else {
                    layoutParams.height -= zoomStepSize;
                }

                contentView.setLayoutParams(layoutParams);

                // All bars and events must be placed again because their positions scale with the
                // new content height.
                for (TimeBar timeBar : timeBars) {
                    layoutViewByMinutes(timeBar,
                            timeBar.getMinutes(), getContentViewHeight());
                }

                for (EventView view : eventViews) {
                    layoutViewByMinutes(view,
                            view.getEvent().getMinutes(), getContentViewHeight());
                }

                zoom(remainingZoomingSteps - 1, zoom, callback);
            }
        });
    }

    /**
     * Both offsets include half an event view height, so views centred at minute 0 or at the end
     * of the day still fit inside the content. They add 5dp at the top and 25dp at the bottom.
     */
    private int getTopOffset() {
        return getEventViewHeight() / 2 + new DpToPx(getContext()).convert(5);
    }

    private int getBottomOffset() {
        return getEventViewHeight() / 2 + new DpToPx(getContext()).convert(25);
    }

    private int getEventViewHeight() {
        return new DpToPx(getContext()).convert(48);
    }

    /**
     * Spreads a total growth of 96 event view heights over the steps. For example, 48px gives 4608
     * / 40 = 115 per step after integer division.
     */
    int calculateZoomStepSize() {
        return getEventViewHeight() * 4 * 24 / getNumberOfSteps();
    }

    void showTimeBarsWithZoomingLevel(int level) {
        for (TimeBar timeBar : timeBars) {
            if (timeBar.getZoomingLevel() == level) {
                timeBar.setVisibility(VISIBLE);
            }
        }
    }

    void hideTimeBarsWithZoomingLevel(int level) {
        for (TimeBar timeBar : timeBars) {
            if (timeBar.getZoomingLevel() == level) {
                timeBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Rounds to the nearest multiple, and a tie goes up. With multiple 15, 37 gives 30 (7 < 8) and
     * 30 stays 30; with multiple 10, 35 gives 40. A multiple of 0 throws ArithmeticException.
     */
    int adjustMinutesToNearest(int minutes, int multiple) {
        int floored = multiple * (minutes / multiple);
        int ceiled = multiple * (minutes / multiple + 1);

        return (minutes - floored) < (ceiled - minutes)
                ? floored
                : ceiled;
    }

    void createNewEventAtMinutes(int minutes) {
        // The new event starts with type UNKNOWN; onEventViewTypeChanged uses this to notice when
        // the user has chosen a type.
        Event event = new Event(Event.Type.UNKNOWN, minutes);
        day.addEvent(event);
        placeNewEventView(event);
    }

    /**
     * placeNewEventView is the same as placeEventView except that it records the view as
     * newEventView.
     */
    void placeNewEventView(Event event) {
        EventView eventView = new EventView(getContext());
        eventView.setEvent(event);
        newEventView = eventView;

        eventViews.add(eventView);

        contentView.addView(eventView);
        eventView.setListener(this);

        layoutViewByMinutes(eventView, eventView.getEvent().getMinutes(),
                getContentViewHeight());
    }

    void placeEventView(Event event) {
        EventView eventView = new EventView(getContext());
        eventView.setEvent(event);

        eventViews.add(eventView);

        contentView.addView(eventView);
        eventView.setListener(this);

        Log.d(TAG, "HEIGHT1 " + getContentViewHeight());

        layoutViewByMinutes(eventView, eventView.getEvent().getMinutes(),
                getContentViewHeight());
    }

    /**
     * Returns to NORMAL like a dismissing tap, but never creates an event.
     */
    public void switchToNormalModeIfAny() {
        switch (state) {
            case NEW_EVENT_CREATION:
                dismissNewEventCreation();
                state = State.NORMAL;
                break;
            case MOVING:
                dismissEventMoving();
                state = State.NORMAL;
                break;
            case CONTEXT_MENU:
                dismissEventContextMenu();
                state = State.NORMAL;
                break;
        }
    }

    /**
     * Requires newEventView to be set, which holds while the state is NEW_EVENT_CREATION. The
     * tentative event is removed from the day and from the view.
     */
    void dismissNewEventCreation() {
        day.removeEvent(newEventView.getEvent());
        contentView.removeView(newEventView);
        newEventView.setListener(null);
        eventViews.remove(newEventView);
        newEventView = null;
    }

    /**
     * Requires movingEventView to be set, which holds while the state is MOVING.
     */
    void dismissEventMoving() {
        movingEventView.unmakeLayoutMoving();
        movingEventView = null;
    }

    void makeEventMoving(EventView eventView) {
        movingEventView = eventView;

        // Brings the view to the front so it draws above any event views it overlaps.
        movingEventView.bringToFront();

        eventView.makeLayoutMoving();
    }

    void dismissEventContextMenu() {
        contextMenuEventView.unmakeContextMenuLayout();
        contextMenuEventView = null;
    }

    void makeEventContextMenu(EventView eventView) {
        contextMenuEventView = eventView;
        contextMenuEventView.makeContextMenuLayout();
    }

    /**
     * Detaches the view's listener and the event's minutes and type observers from the view, so
     * the removed event can no longer call back into it.
     */
    void deleteEventView(EventView eventView) {
        Event event = eventView.getEvent();

        // Clears the context menu reference so that no later dismissal touches a removed view.
        if (eventView == contextMenuEventView) {
            contextMenuEventView = null;
        }

        contentView.removeView(eventView);
        eventView.setListener(null);

        event.removeMinutesObserver(eventView);
        event.removeTypeObserver(eventView);

        eventViews.remove(eventView);

        day.removeEvent(event);
    }

    @Override
    public void onEventViewLayout(EventView eventView) {
        layoutViewByMinutes(eventView, eventView.getEvent().getMinutes(),
                getContentViewHeight());
    }

    /**
     * Layout heights of 0 or less, such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) before the
     * posted setup runs, fall back to the scroll view's height.
     */
    int getContentViewHeight() {
        int height = ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).height;

        if (height <= 0) {
            height = scrollView.getHeight();
        }

        return height;
    }

    @Override
    public void onEventViewClick(EventView eventView) {
        // In MOVING, clicking the moving view stops the move, while clicking another view moves
        // that one instead and the state stays MOVING. Clicks are ignored while a new event is
        // being created.
        switch (state) {
            case NORMAL:
                makeEventMoving(eventView);
                state = State.MOVING;
                break;
            case MOVING:
                if (eventView == movingEventView) {
                    dismissEventMoving();
                    state = State.NORMAL;
                    return;
                }

                dismissEventMoving();
                makeEventMoving(eventView);

                break;
            case NEW_EVENT_CREATION:

                break;
            case CONTEXT_MENU:
                dismissEventContextMenu();
                state = State.NORMAL;
        }
    }

    @Override
    public void onEventViewLongClick(EventView eventView) {
        // A long press opens a context menu only from NORMAL.
        switch (state) {
            case NORMAL:
                makeEventContextMenu(eventView);
                state = State.CONTEXT_MENU;
                break;
        }
    }

    @Override
    public void onEventViewMinutesChanged(EventView eventView) {
        layoutViewByMinutes(eventView, eventView.getEvent().getMinutes(),
                getContentViewHeight());
    }

    @Override
    public void onEventViewTypeChanged(EventView eventView, Event.Type oldType) {
        // Once an event leaves UNKNOWN its type has been chosen, so it is kept. Clearing
        // newEventView stops the next tap from removing it.
        if (oldType == Event.Type.UNKNOWN) {
            newEventView = null;
            state = State.NORMAL;
        }
    }

    @Override
    public void onEventViewEditSelected(final EventView eventView) {
        // The popup fills the window and observes the event's type until
        // dismissed. The observer is removed only through onDismissSelected.
        LayoutInflater inflater =
                (LayoutInflater) ((Activity) getContext()).getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, because the PopupWindow hosts the view.
        View editEventViewContainer = inflater.inflate(R.layout.layout_edit_event, null);

        final EditEventPopup editEventPopup = new EditEventPopup(editEventViewContainer);

        eventView.getEvent().addTypeObserver(editEventPopup);

        editEventPopup.setEvent(eventView.getEvent());

        final PopupWindow popupWindow = new PopupWindow(editEventViewContainer, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);

        editEventPopup.setCallback(new EditEventPopup.Callback() {
            @Override
            public void onDismissSelected() {
                eventView.getEvent().removeTypeObserver(editEventPopup);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onEventViewDeleteSelected(EventView eventView) {
        // Deletion is accepted only while a context menu is open.
        switch (state) {
            case CONTEXT_MENU:
                deleteEventView(eventView);
                state = State.NORMAL;
                break;
        }
    }

    /**
     * A multiple of 4, so the quarter checks in zoom match the exact step counts 30, 20 and 10.
     */
    private int getNumberOfSteps() {
        return 40;
    }

    /**
     * The hint text stays visible only while the day has no events; onRemoveEvent applies the same
     * rule.
     */
    @Override
    public void onAddEvent(Day day, Event event) {
        int numberOfEvents = day.getNumberOfEvents();
        int visibility = numberOfEvents > 0 ? GONE : VISIBLE;
        createEventInstructionTextView.setVisibility(visibility);
    }

    @Override
    public void onRemoveEvent(Day day, Event event) {
        int numberOfEvents = day.getNumberOfEvents();
        int visibility = numberOfEvents > 0 ? GONE : VISIBLE;
        createEventInstructionTextView.setVisibility(visibility);
    }
}
