/*
 * Keeps a Material bottom sheet from being moved by the user. It overrides the touch,
 * nested-scroll and fling callbacks of BottomSheetBehavior so that each does nothing and reports
 * nothing handled. Only input callbacks are overridden, so state changes made from code still go
 * through the inherited behavior.
 */
package com.quanerex.android.maps.filter.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Locks the bottom sheet by ignoring its touch and nested scroll events.
 *
 * @param <V> the BottomSheet's view
 */
public class BottomSheetLockedBehavior<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetLockedBehavior() {
        super();
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is declared in layout XML.
     */
    public BottomSheetLockedBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false keeps the parent from routing the gesture to onTouchEvent, so a drag never
     * starts.
     */
    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
        return false;
    }

    /**
     * Nothing to settle here, because no nested scroll is ever accepted.
     */
    @Override
    public void onStopNestedScroll(final CoordinatorLayout parent, final V child, final View directTargetChild) {
    }

    /**
     * Declining the nested scroll lets content inside the sheet scroll without dragging the sheet.
     * Both the untyped and the typed overloads are covered.
     */
    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final V child,
                     final View directTargetChild, final View target, final int nestedScrollAxes) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final V child,
                     final View directTargetChild, final View target, final int nestedScrollAxes, final int type) {
        return false;
    }

    /**
     * Leaving consumed untouched hands the whole dy back to the scrolling child.
     */
    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final V child, final View target, final int dx, final int dy,
                  final int[] consumed) {
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final V child, final View target, final int dx, final int dy,
                  final int[] consumed, final int type) {
    }

    @Override
    public boolean onTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
        return false;
    }

    /**
     * Flings are not consumed, so they never settle the sheet into another state.
     */
    @Override
    public boolean onNestedPreFling(final CoordinatorLayout coordinatorLayout, final V child, final View target, final float velocityX,
                     final float velocityY) {
        return false;
    }

}
