/*
 * Records which view is running a non-touch nested scroll, meaning a fling, from the start
 * callback to the stop callback. When a finger goes down on the app bar and that view is a
 * RecyclerView, the fling is stopped before the normal app bar handling runs.
 */
package com.elrinix.app.podcast.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behaviour for a header above a list: a touch on the header stops a fling that is still
 * running in the list, so the header and the list do not move against each other.
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set only while a TYPE_NON_TOUCH nested scroll is active. Touch-driven scrolls never set or
     * clear it.
     */
    private View flingTarget;

    public FlingBehavior() {
        super();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
            @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Only the fling phase is recorded. A finger-driven scroll has already ended by the time
        // the header can be touched.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flingTarget = target;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
            View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flingTarget = null;
        }
        super.onStopNestedScroll(parent, child, target, type);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
            @NonNull MotionEvent ev) {
        // Only ACTION_DOWN stops the fling, and only when the target is a RecyclerView. The super
        // call still runs, so the app bar's own dragging keeps working.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && flingTarget instanceof RecyclerView) {
            ((RecyclerView) flingTarget).stopScroll();
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
