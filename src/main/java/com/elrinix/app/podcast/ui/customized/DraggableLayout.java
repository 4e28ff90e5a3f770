/*
 * Lets the first child be dragged sideways with a ViewDragHelper and reports when it reaches
 * slideWidth. Touch events go to the helper, which captures only that child. On release, a fast
 * enough fling settles the child at slideWidth + 2, and a slower one animates it back to its
 * laid-out position. computeScroll steps the settle animation, and each position change at or past
 * slideWidth calls the SlideListener.
 */
package com.elrinix.app.podcast.ui.customized;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

public class DraggableLayout extends LinearLayout {

    private float slideWidth;
    private float slideThreshold;
    private SlideListener slideListener;

    public interface SlideListener {

        void onSlideChanged();
    }

    /**
     * Laid-out left and top of the content child, refreshed on every layout pass and used as the
     * spring-back target.
     */
    private Point contentPosition = new Point();
    private View contentView;

    private ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Fires on every position change at or past slideWidth, both while dragging and while
            // settling, so one gesture can call the listener many times.
            if (left >= slideWidth) {
                if (slideListener != null) {
                    slideListener.onSlideChanged();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // xvel is in pixels per second. Before setSlideParams both values are 0, so any
            // release with a non-negative x velocity settles at x = 2; with a slideWidth of 1080
            // the target is 1082.
            if (xvel >= slideThreshold) {
                System.out.println("slide over threshhold : scrW = " + slideWidth + ", " + contentPosition.y);
                dragHelper.settleCapturedViewAt((int) slideWidth + 2, contentPosition.y);
                invalidate();
            } else if (releasedChild == contentView) {
                dragHelper.settleCapturedViewAt(contentPosition.x, contentPosition.y);
                invalidate();
            }

        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {

        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView;
        }
    });

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // track drags from the left edge
        dragHelper.setEdgeTrackingEnabled(1);
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the child one step and returns true while motion remains;
        // invalidate asks for the next frame so the animation keeps going until it stops.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void setSlideParams(SlideListener listener, float slideWidth, float slideStartingRange, float slideThreshold) {
        this.slideListener = listener;
        this.slideWidth = slideWidth;
        this.slideThreshold = slideThreshold;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        super.onLayout(b, l, t, r, b1);
        System.out.println("======");
        contentPosition.x = contentView.getLeft();
        contentPosition.y = contentView.getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setListener(SlideListener listener) {
        this.slideListener = listener;
    }
}
