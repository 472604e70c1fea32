/*
 * Extends a ScrollView so that it also reports pinch gestures and confirmed single taps to
 * optional listeners. Every touch is fed to the scale detector in dispatchTouchEvent, but the tap
 * detector only sees touches that reach this view's own onTouchEvent. A pinch produces at most one
 * zoom in or zoom out, chosen by the first scale change that is not exactly 1. Taps are reported
 * with coordinates in this view's space.
 */
package com.solralor.keen.schedule.zoomingday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ScrollView;

import com.solralor.keen.utils.tag.ClassTag;

public class ZoomingScrollView extends ScrollView {

    private static final String TAG = new ClassTag(ZoomingScrollView.class).toString();

    private final ScaleGestureDetector scaleGestureDetector;
    private final GestureDetector tapGestureDetector;

    private ZoomingListener zoomingListener;
    private TapListener onTapListener;

    public void setOnTapListener(TapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void setZoomingListener(ZoomingListener zoomingListener) {
        this.zoomingListener = zoomingListener;
    }

    /**
     * This constructor takes an AttributeSet, which lets the view be inflated from a layout.
     */
    public ZoomingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureListener());

        tapGestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Feeding the detector before dispatch means a pinch is seen even when a child consumes
        // the touches.
        scaleGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * onScaleBegin sets the flag again for each new gesture.
     */
    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        // Only one zoom notification is sent per scale gesture
        private boolean shouldSendZoomingNotification = false;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            shouldSendZoomingNotification = true;

            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!shouldSendZoomingNotification) {
                return true;
            }

            if (zoomingListener == null) {
                return true;
            }

            // A factor of exactly 1, or a missing listener, leaves the flag set, so a later change
            // in the same pinch can still send the notification.
            if (detector.getScaleFactor() > 1) {
                zoomingListener.onZoomIn();
                shouldSendZoomingNotification = false;
            } else if (detector.getScaleFactor() < 1) {
                zoomingListener.onZoomOut();
                shouldSendZoomingNotification = false;
            }

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (onTapListener != null) {
                onTapListener.onContentViewTap(event.getX(), event.getY());
            }

            return true;
        }
    }

    public interface ZoomingListener {
        void onZoomIn();
        void onZoomOut();
    }

    public interface TapListener {
        void onContentViewTap(float x, float y);
    }
}
