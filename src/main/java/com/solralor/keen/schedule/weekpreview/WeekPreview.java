/*
 * Custom View that draws a read-only week of schedule events straight onto the canvas. setWeek
 * stores the Week and asks for a redraw; onDraw then draws the header, the six-hour grid and, per
 * day, coloured blocks built from that day's events sorted by minute, with the type of each day's
 * first block found by looking back through earlier days. onTouchEvent records where the finger is
 * so the click listener can tell whether the cross was hit and call the Listener.
 */
package com.solralor.keen.schedule.weekpreview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.solralor.keen.R;
import com.solralor.keen.schedule.WeekDay;
import com.solralor.keen.schedule.util.Call1;
import com.solralor.keen.schedule.util.Call2;
import com.solralor.keen.schedule.util.DpToPx;
import com.solralor.keen.schedule.util.MinutesUtil;
import com.solralor.keen.schedule.viewmodel.Day;
import com.solralor.keen.schedule.viewmodel.Event;
import com.solralor.keen.schedule.viewmodel.Week;
import com.solralor.keen.utils.TypeFaceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The whole week at a glance: a column per day, Monday to Sunday, running from midnight at the top
 * to midnight at the bottom. Each event starts a block in its type's colour that lasts until the
 * next event, across midnight into the following days, so a day's time before its first event
 * keeps the type of the last event before it. A cross at the top right asks the listener to close
 * the preview. The view takes every touch, so nothing under it reacts while it is shown.
 */
@SuppressLint("ViewConstructor")
public class WeekPreview extends View {

    public interface Listener {
        void onWeekPreviewDidSelectClose();
    }

    /**
     * Optional; with none set, taps on the cross do nothing.
     */
    private Listener listener;
    private Week week;

    /**
     * The last touch position inside this view, read when a tap turns into a click.
     */
    private float touchX, touchY;

    /**
     * Sizes in pixels, converted once from dp in the constructor.
     */
    private final int headerHeight;
    private final int dayTitleHeight;
    private final int hoursWidth;
    private final int margin;
    private final int crossSize;

    private final int occupiedColor;
    private final int unoccupiedColor;
    private final int textColor;
    private final int lineColor;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public WeekPreview(Context context) {
        super(context);

        DpToPx dpToPx = new DpToPx(context);
        headerHeight = dpToPx.convert(56);
        dayTitleHeight = dpToPx.convert(32);
        hoursWidth = dpToPx.convert(64);
        margin = dpToPx.convert(16);
        crossSize = dpToPx.convert(16);

        occupiedColor = ContextCompat.getColor(context, R.color.color_primary);
        unoccupiedColor = ContextCompat.getColor(context, R.color.target_temperature_gray);
        textColor = ContextCompat.getColor(context, R.color.dark_grey_text_color);
        lineColor = ContextCompat.getColor(context, R.color.light_grey_text_color);

        textPaint.setTextSize(dpToPx.convert(12));
        if (!isInEditMode()) {
            textPaint.setTypeface(TypeFaceUtil.getFont(context, TypeFaceUtil.Typefaces.ROBOTO_REGULAR));
        }
        // Half a dp but at least one pixel: on a 1x screen 1 dp is 1 px, halved to 0 by integer
        // division, so the max keeps the lines visible.
        linePaint.setStrokeWidth(Math.max(1, dpToPx.convert(1) / 2));

        setBackgroundColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross's tap area is the header's full height, square, at the right end.
                if (listener != null && touchY < headerHeight && touchX > getWidth() - headerHeight) {
                    listener.onWeekPreviewDidSelectClose();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setWeek(Week week) {
        this.week = week;
        // The Week is read only while drawing, so a redraw is all a new one needs.
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Stored before the default handling turns the touch into a click.
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();
        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawHeader(canvas);
        // Without a week only the header shows.
        if (week == null) {
            return;
        }

        final float gridTop = headerHeight + dayTitleHeight;
        final float gridBottom = getHeight() - margin;
        final float gridLeft = hoursWidth;
        // Seven equal columns between the hour labels and the right margin, each narrowed by a
        // tenth on both sides: at 3x density on a 1080 px screen, (1080 - 48 - 192) / 7 = 120 px,
        // with a 12 px gap each side.
        final float columnWidth = (getWidth() - margin - gridLeft) / 7f;
        final float gap = columnWidth / 10f;

        // Hour lines and labels every six hours, midnight to midnight.
        textPaint.setColor(lineColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        linePaint.setColor(lineColor);
        // Steps of 360 minutes up to and including MINUTES_IN_DAY, so the bottom edge gets a line
        // and label as well as the top.
        for (int minutes = 0; minutes <= MinutesUtil.MINUTES_IN_DAY; minutes += 6 * 60) {
            // The grid height is truncated to whole pixels, as getLocationByMinutes takes an int.
            float y = gridTop + MinutesUtil.getLocationByMinutes(minutes, (int) (gridBottom - gridTop));
            canvas.drawLine(gridLeft, y, getWidth() - margin, y, linePaint);
            canvas.drawText(MinutesUtil.getDisplayMinutes(minutes), margin / 2f, getBaseline(y), textPaint);
        }

        WeekDay.forEach(new Call2<WeekDay, Integer>() {
            @Override
            public void invoke(WeekDay weekDay, Integer index) {
                float left = gridLeft + columnWidth * index + gap;
                float right = gridLeft + columnWidth * (index + 1) - gap;

                textPaint.setColor(textColor);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(weekDay.title(), (left + right) / 2f,
                        getBaseline(headerHeight + dayTitleHeight / 2f), textPaint);

                // Each column sorts its own copy and nothing is cached, so a changed Week shows on
                // the next draw.
                List<Event> events = sortedEvents(week.getDay(weekDay));
                Event.Type type = typeBeforeDay(index);
                // Example: the previous day ended UNOCCUPIED and this day has OCCUPIED at 480 and
                // UNOCCUPIED at 1020, so it draws unoccupied from 0 to 480, occupied from 480 to
                // 1020 and unoccupied from 1020 to the end.
                int startMinutes = 0;
                for (Event event : events) {
                    drawBlock(canvas, type, left, right, gridTop, gridBottom, startMinutes, event.getMinutes());
                    type = event.getType();
                    startMinutes = event.getMinutes();
                }
                // The last type runs on to the bottom of the column; the next column picks it up
                // through typeBeforeDay.
                drawBlock(canvas, type, left, right, gridTop, gridBottom, startMinutes, MinutesUtil.MINUTES_IN_DAY);

                // A mark where each event starts.
                linePaint.setColor(textColor);
                for (Event event : events) {
                    float y = gridTop + MinutesUtil.getLocationByMinutes(event.getMinutes(), (int) (gridBottom - gridTop));
                    canvas.drawLine(left, y, right, y, linePaint);
                }
            }
        });
    }

    private void drawHeader(Canvas canvas) {
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The title is a fixed string, not a resource.
        canvas.drawText("Week", margin, getBaseline(headerHeight / 2f), textPaint);

        // A cross centred in the header's right-hand square.
        float centerX = getWidth() - headerHeight / 2f;
        float centerY = headerHeight / 2f;
        float half = crossSize / 2f;
        linePaint.setColor(textColor);
        canvas.drawLine(centerX - half, centerY - half, centerX + half, centerY + half, linePaint);
        canvas.drawLine(centerX - half, centerY + half, centerX + half, centerY - half, linePaint);
    }

    /**
     * UNKNOWN leaves the time blank.
     */
    private void drawBlock(Canvas canvas, Event.Type type, float left, float right, float gridTop,
                           float gridBottom, int fromMinutes, int toMinutes) {
        // An event at minute 0, or two events at the same minute, gives an empty range that is
        // skipped here.
        if (type == Event.Type.UNKNOWN || toMinutes <= fromMinutes) {
            return;
        }
        int gridHeight = (int) (gridBottom - gridTop);
        rect.set(left, gridTop + MinutesUtil.getLocationByMinutes(fromMinutes, gridHeight),
                right, gridTop + MinutesUtil.getLocationByMinutes(toMinutes, gridHeight));
        // Only OCCUPIED gets the primary colour; every other type that reaches this line is drawn
        // as unoccupied.
        fillPaint.setColor(type == Event.Type.OCCUPIED ? occupiedColor : unoccupiedColor);
        canvas.drawRect(rect, fillPaint);
    }

    /**
     * The type in force when the day at index (0 Monday to 6 Sunday) begins: that of the latest
     * event on the closest earlier day that has events, going round the week, or UNKNOWN when the
     * week has none.
     */
    private Event.Type typeBeforeDay(int index) {
        // daysBack 7 lands on the day itself, so a week with events on one day only wraps that
        // day's last type round to its own morning.
        for (int daysBack = 1; daysBack <= 7; daysBack++) {
            // Adding 7 keeps the index non-negative: Monday (0) one day back is (0 - 1 + 7) % 7 =
            // 6, Sunday.
            List<Event> events = sortedEvents(week.getDay(WeekDay.values()[(index - daysBack + 7) % 7]));
            if (!events.isEmpty()) {
                return events.get(events.size() - 1).getType();
            }
        }
        return Event.Type.UNKNOWN;
    }

    private List<Event> sortedEvents(Day day) {
        final List<Event> events = new ArrayList<>();
        day.forEach(new Call1<Event>() {
            @Override
            public void invoke(Event event) {
                events.add(event);
            }
        });
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event lhs, Event rhs) {
                // Ascending by minute; Collections.sort is stable, so events at the same minute
                // keep the order Day.forEach gave.
                return lhs.getMinutes() - rhs.getMinutes();
            }
        });
        return events;
    }

    /**
     * The baseline that centres a line of text on centerY.
     */
    private float getBaseline(float centerY) {
        // ascent is negative and descent positive, so with ascent -11 and descent 3 the baseline
        // lies 4 px below centerY.
        return centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
    }
}
