/*
 * A ViewPager for map cards that sizes its own height to the card on screen, animates each change
 * and passes the visible height to a weakly held map view. invalidateMeasure sets needsMeasure and
 * requests layout. The next onMeasure then measures the current card with an unbounded height,
 * caps it at the pager's bottom edge and starts animateHeight. isAnimating keeps onMeasure from
 * starting another resize until the animator ends or is cancelled. scrollEnabled switches off both
 * swiping and horizontal scroll checks.
 */
package com.quanerex.android.maps.views.viewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanerex.android.maps.views.MapView;

import java.lang.ref.WeakReference;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cards.MapCardsAdapter;
import resource.ids2.IntegerResources;

public class MapCardsViewPager extends ViewPager {

    /**
     * needsMeasure is a one-shot flag consumed by onMeasure. isAnimating defers that work while a
     * height animation runs.
     */
    public boolean needsMeasure;
    public boolean isAnimating;
    public boolean scrollEnabled = true;

    /**
     * An unspecified height spec lets the current card report its full natural height when it is
     * measured.
     */
    public int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    public final int animationDuration;
    /**
     * Held weakly so the pager does not keep the map alive. It stays null until setMap is called,
     * and until then notifyVisibleArea does nothing.
     */
    public WeakReference<MapView> mapView;

    public MapCardsViewPager(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.animationDuration = context.getResources().getInteger(IntegerResources.animationDuration);
    }

    public final void animateHeight(final int targetHeight) {
        final int currentHeight = getHeight();
        final ValueAnimator animator = ValueAnimator.ofInt(currentHeight, targetHeight);

        isAnimating = true;

        animator.setDuration(animationDuration);
        // Growing from zero height waits 300 ms before the animation starts.
        animator.setStartDelay(currentHeight == 0 ? 300L : 0L);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final int animatedValue = (Integer) animation.getAnimatedValue();
                // When growing from zero, the map is told the final height on every frame, so it
                // makes room for the whole card at once. Otherwise it follows each animated value.
                notifyVisibleArea(currentHeight == 0 ? targetHeight : animatedValue);
                // Writing the layout height and requesting layout resizes the pager on every
                // frame. Meanwhile onMeasure skips re-measuring because isAnimating is set.
                getLayoutParams().height = animatedValue;
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();

        // This report reaches the map before the first frame: it sends the current height, or the
        // target height when starting from zero.
        notifyVisibleArea(currentHeight != 0 ? currentHeight : targetHeight);
    }

    /**
     * Finds the child view that holds the adapter item at the current position. Returns null when
     * there is no adapter, the adapter has no items, or no child matches that item.
     */
    private View getCurrentView() {
        final MapCardsAdapter adapter = (MapCardsAdapter) getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            final Object item = adapter.getItem(getCurrentItem());

            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (adapter.isViewFromObject(child, item)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Call this when a card's size may have changed. The resize happens on the next measure pass.
     */
    public void invalidateMeasure() {
        measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        needsMeasure = true;
        requestLayout();
    }

    public void notifyVisibleArea(final int visibleArea) {
        if (mapView != null) {
            final MapView mapView = this.mapView.get();
            if (mapView != null) {
                mapView.onVisibleAreaChanged(visibleArea);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(final int direction) {
        // While scrolling is disabled, the pager reports that it cannot scroll horizontally in
        // either direction.
        return scrollEnabled && super.canScrollHorizontally(direction);
    }

    /**
     * An IllegalArgumentException thrown by the base ViewPager during touch handling is swallowed
     * and reported as not handled.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        try {
            return scrollEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        if (!isAnimating && needsMeasure) {
            needsMeasure = false;

            final View currentView = getCurrentView();
            if (currentView == null) {
                // With no current card, the height is set to 0 directly, without animation.
                getLayoutParams().height = 0;
            } else {
                currentView.measure(widthMeasureSpec, measureSpec);

                // Example: a card measuring 900 px in a pager whose bottom is at 700 px animates
                // to 700.
                final int newHeight = Math.min(currentView.getMeasuredHeight(), getBottom());
                animateHeight(newHeight);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        try {
            return scrollEnabled && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * getCurrentView casts the adapter to MapCardsAdapter, so any other adapter type is rejected
     * here.
     */
    @Override
    public void setAdapter(final PagerAdapter adapter) {
        if (!(adapter instanceof MapCardsAdapter)) {
            throw new IllegalArgumentException("MapCardsViewPager requires a MapItemsViewPagerAdapter instance");
        }
        super.setAdapter(adapter);
    }

    public void setMap(final MapView mapView) {
        this.mapView = new WeakReference<>(mapView);
    }
}
