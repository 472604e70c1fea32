/*
 * Custom View for one schedule event that draws itself onto the canvas and turns touches into
 * edits. setEvent registers it as observer of the event's minutes and type, so any change, whether
 * from this view's own arrows and type halves or from elsewhere, redraws it and is passed on to
 * the Listener. The moving and context-menu modes change the drawing and the tap handling;
 * switching either goes through layoutChanged, which remeasures, redraws and asks the listener to
 * place the view again. onTouchEvent records the touch point so the click listener can tell which
 * region was tapped.
 */
package com.solralor.keen.schedule.zoomingday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.solralor.keen.R;
import com.solralor.keen.schedule.util.DpToPx;
import com.solralor.keen.schedule.util.MinutesUtil;
import com.solralor.keen.schedule.viewmodel.Event;
import com.solralor.keen.utils.TypeFaceUtil;

/**
 * One event of the zooming day, drawn as a rounded bar right of the hour labels with the event's
 * time and type. It observes its event's minutes and type and tells its listener of every change.
 * <p>
 * An event of UNKNOWN type shows "Occupied" and "Unoccupied" halves; a tap on one sets the type.
 * While moving, arrows above and below the bar move the event 15 minutes earlier or later. The
 * context menu turns the bar into "Edit" and "Delete" halves. Any other tap is a click, and a long
 * press a long click.
 */
@SuppressLint("ViewConstructor")
public class EventView extends View implements Event.MinutesObserver, Event.TypeObserver {

    public interface Listener {
        /**
         * The view's height changed, so it must be placed again on its minute.
         */
        void onEventViewLayout(EventView eventView);

        void onEventViewClick(EventView eventView);

        void onEventViewLongClick(EventView eventView);

        void onEventViewMinutesChanged(EventView eventView);

        /**
         * Gets the type the event had before the change, so UNKNOWN means a new event got its
         * type.
         */
        void onEventViewTypeChanged(EventView eventView, Event.Type oldType);

        void onEventViewEditSelected(EventView eventView);

        void onEventViewDeleteSelected(EventView eventView);
    }

    private Event event;
    private Listener listener;

    /**
     * Both modes can be on at once; onTap checks the arrows first and onDraw shows the menu over
     * the event.
     */
    private boolean moving;
    private boolean contextMenu;

    /**
     * The last touch position inside this view, read when a tap turns into a click.
     */
    private float touchX, touchY;

    /**
     * Sizes in pixels, converted from dp once in the constructor.
     */
    private final int barHeight;
    private final int arrowHeight;
    private final int leftInset;
    private final int rightInset;
    private final float cornerRadius;

    private final int occupiedColor;
    private final int unoccupiedColor;
    private final int menuColor;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final Path arrowPath = new Path();

    public EventView(Context context) {
        super(context);

        DpToPx dpToPx = new DpToPx(context);
        // The same 48 dp that ZoomingDayView uses for its offsets.
        barHeight = dpToPx.convert(48);
        arrowHeight = dpToPx.convert(24);
        leftInset = dpToPx.convert(72);
        rightInset = dpToPx.convert(16);
        cornerRadius = dpToPx.convert(8);

        occupiedColor = ContextCompat.getColor(context, R.color.color_primary);
        unoccupiedColor = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
        menuColor = ContextCompat.getColor(context, R.color.dark_grey_text_color);

        textPaint.setTextSize(dpToPx.convert(14));
        if (!isInEditMode()) {
            textPaint.setTypeface(TypeFaceUtil.getFont(context, TypeFaceUtil.Typefaces.ROBOTO_REGULAR));
        }
        linePaint.setStrokeWidth(dpToPx.convert(1));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(touchX, touchY);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onEventViewLongClick(EventView.this);
                }
                // Returning true consumes the long press, so no click follows when the finger
                // lifts.
                return true;
            }
        });
    }

    /**
     * Observes the event; ZoomingDayView stops the observing when it deletes the view.
     */
    public void setEvent(Event event) {
        this.event = event;
        event.addMinutesObserver(this);
        event.addTypeObserver(this);
        invalidate();
    }

    public Event getEvent() {
        return event;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Adds the arrows above and below the bar. The view grows by both arrows, so the bar stays on
     * its minute once the listener has placed the view again.
     */
    public void makeLayoutMoving() {
        moving = true;
        layoutChanged();
    }

    public void unmakeLayoutMoving() {
        moving = false;
        layoutChanged();
    }

    public void makeContextMenuLayout() {
        contextMenu = true;
        layoutChanged();
    }

    public void unmakeContextMenuLayout() {
        contextMenu = false;
        layoutChanged();
    }

    private void layoutChanged() {
        // requestLayout only schedules the new measure, while the listener is told at once.
        requestLayout();
        invalidate();
        if (listener != null) {
            listener.onEventViewLayout(this);
        }
    }

    @Override
    public void onMinutesChanged(int oldValue, int newValue) {
        // Only redraws and forwards; the view keeps its size, so placing it on the new minute is
        // left to the listener.
        invalidate();
        if (listener != null) {
            listener.onEventViewMinutesChanged(this);
        }
    }

    @Override
    public void onTypeChanged(Event.Type oldValue, Event.Type newValue) {
        invalidate();
        if (listener != null) {
            listener.onEventViewTypeChanged(this, oldValue);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Stored before the default handling, which turns the touch into a click or long click.
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Arrows move the event while moving; the bar's halves act in the context menu and for an
     * UNKNOWN event. Everything else is a click for the listener.
     */
    private void onTap(float x, float y) {
        float top = getBarTop();
        float bottom = top + barHeight;
        // The bar spans leftInset to width minus rightInset, and barHeight down from getBarTop, so
        // arrow taps fall outside it.
        boolean onBar = x >= leftInset && x <= getWidth() - rightInset && y >= top && y <= bottom;
        // Split at the bar's centre, not the view's, so the two halves match the drawn divider.
        boolean leftHalf = x < getBarCenterX();

        // Only while moving does the bar start arrowHeight down, so y < top can mean the up arrow;
        // the test is by height alone, so a tap anywhere across the arrow band moves the event.
        if (moving && y < top) {
            moveBy(-MinutesUtil.MIN_MINUTES_DELTA);
        } else if (moving && y > bottom) {
            moveBy(MinutesUtil.MIN_MINUTES_DELTA);
        } else if (contextMenu && onBar) {
            if (listener != null) {
                if (leftHalf) {
                    listener.onEventViewEditSelected(this);
                } else {
                    listener.onEventViewDeleteSelected(this);
                }
            }
        } else if (event.getType() == Event.Type.UNKNOWN && onBar) {
            // The left half is Occupied and the right half Unoccupied, matching the labels drawn
            // in onDraw.
            event.setType(leftHalf ? Event.Type.OCCUPIED : Event.Type.UNOCCUPIED);
        } else if (listener != null) {
            listener.onEventViewClick(this);
        }
    }

    /**
     * Keeps the event inside the day: a step that would leave 0..1439 is not taken.
     */
    private void moveBy(int delta) {
        // Example: at minute 5 a step of -15 gives -10 and is refused, so the event stays at 5
        // rather than being clamped to 0.
        int minutes = event.getMinutes() + delta;
        if (minutes >= 0 && minutes < MinutesUtil.MINUTES_IN_DAY) {
            event.setMinutes(minutes);
        }
    }

    private int getBarTop() {
        return moving ? arrowHeight : 0;
    }

    private float getBarCenterX() {
        return (leftInset + getWidth() - rightInset) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 dp for the bar alone, 96 dp while moving, with a 24 dp arrow band above and below.
        int height = barHeight + (moving ? arrowHeight * 2 : 0);
        // Width comes from the parent's spec; the height is resolveSize's pick, clipped if the
        // parent allows less.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without an event nothing is drawn, though onMeasure still gives the view its bar height.
        if (event == null) {
            return;
        }
        int top = getBarTop();
        barRect.set(leftInset, top, getWidth() - rightInset, top + barHeight);
        float centerX = getBarCenterX();
        // Text sits two corner radii from the bar's ends so it clears the rounding.
        float padding = cornerRadius * 2;

        // The context menu wins over an UNKNOWN event, which wins over the normal look; onTap
        // checks in the same order after the arrows.
        if (contextMenu) {
            fillBar(canvas, menuColor);
            drawDivider(canvas, Color.WHITE);
            textPaint.setColor(Color.WHITE);
            drawCentered(canvas, "Edit", (barRect.left + centerX) / 2f);
            drawCentered(canvas, "Delete", (centerX + barRect.right) / 2f);
        } else if (event.getType() == Event.Type.UNKNOWN) {
            // White bar with a coloured border, split into the two types to choose from.
            fillBar(canvas, Color.WHITE);
            barPaint.setStyle(Paint.Style.STROKE);
            // Twice the divider width, so the border reads stronger than the split line.
            barPaint.setStrokeWidth(linePaint.getStrokeWidth() * 2);
            barPaint.setColor(occupiedColor);
            canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
            // barPaint is shared, and the arrows below draw with whatever style it has, so it goes
            // back to FILL here.
            barPaint.setStyle(Paint.Style.FILL);
            drawDivider(canvas, occupiedColor);
            textPaint.setColor(occupiedColor);
            drawCentered(canvas, getContext().getString(R.string.occupied), (barRect.left + centerX) / 2f);
            drawCentered(canvas, getContext().getString(R.string.unoccupied), (centerX + barRect.right) / 2f);
        } else {
            boolean occupied = event.getType() == Event.Type.OCCUPIED;
            fillBar(canvas, occupied ? occupiedColor : unoccupiedColor);
            textPaint.setColor(Color.WHITE);
            // Time at the left end and type name at the right end, both on the bar's vertical
            // centre.
            float baseline = getBaseline(barRect.centerY());
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(MinutesUtil.getDisplayMinutes(event.getMinutes()), barRect.left + padding, baseline, textPaint);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(getContext().getString(occupied ? R.string.occupied : R.string.unoccupied),
                    barRect.right - padding, baseline, textPaint);
        }

        if (moving) {
            barPaint.setColor(occupiedColor);
            // With arrowHeight 24 dp and the bar top at 24 dp, the up arrow's base is at 18 dp and
            // its tip at 6 dp; the down arrow's base is at 78 dp and its tip at 90 dp, inside the
            // 96 dp view.
            float halfWidth = arrowHeight / 2f;
            float inset = arrowHeight / 4f;
            // Up arrow above the bar, down arrow below it.
            arrowPath.reset();
            arrowPath.moveTo(centerX - halfWidth, top - inset);
            arrowPath.lineTo(centerX + halfWidth, top - inset);
            arrowPath.lineTo(centerX, inset);
            arrowPath.close();
            arrowPath.moveTo(centerX - halfWidth, top + barHeight + inset);
            arrowPath.lineTo(centerX + halfWidth, top + barHeight + inset);
            arrowPath.lineTo(centerX, top + barHeight + arrowHeight - inset);
            arrowPath.close();
            // One path holds both triangles, so a single draw fills them.
            canvas.drawPath(arrowPath, barPaint);
        }
    }

    private void fillBar(Canvas canvas, int color) {
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(color);
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
    }

    private void drawDivider(Canvas canvas, int color) {
        linePaint.setColor(color);
        float centerX = getBarCenterX();
        // The divider leaves a quarter of the bar's height free at each end.
        float inset = barHeight / 4f;
        canvas.drawLine(centerX, barRect.top + inset, centerX, barRect.bottom - inset, linePaint);
    }

    private void drawCentered(Canvas canvas, String text, float x) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sets CENTER alignment on the shared textPaint, so the normal look sets LEFT and RIGHT
        // again before drawing its own text.
        canvas.drawText(text, x, getBaseline(barRect.centerY()), textPaint);
    }

    /**
     * The baseline that centres a line of text on centerY.
     */
    private float getBaseline(float centerY) {
        // Same centring as in WeekPreview: with ascent -13 and descent 4 the baseline lies 4.5 px
        // below centerY.
        return centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
    }
}
