/*
 * Draws its children into an offscreen layer and, while a ValueAnimator runs, masks them with the
 * CanvasShimmer's gradient so that a band sweeps across. The animator's progress sets the band's
 * offset in dispatchDraw. When autoStart is set, attach, detach and visibility changes start and
 * stop the animation. applyCanvasShimmer restarts a running animation so it picks up the current
 * settings.
 */
package com.quanerex.android.everest_canvas.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout that paints a moving shimmer band over its children while the shimmer runs.
 * Written from its callers (uicomponents' ShimmerFrameLayout).
 */
public class CanvasShimmerFrameLayout extends FrameLayout {
    private final CanvasShimmer shimmer = new CanvasShimmer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    /** The constructor a layout inflates it with. */
    public CanvasShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // DST_IN keeps the children's pixels in proportion to the gradient's alpha, which makes
        // the shader a mask rather than paint laid on top.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public CanvasShimmer getCanvasShimmer() {
        return shimmer;
    }

    /** Takes the shimmer's settings: the running animation restarts with them. */
    public void applyCanvasShimmer(CanvasShimmer changed) {
        // The state is read before stopping, because stopCanvasShimmer clears the animator and the
        // check would then return false.
        boolean running = isCanvasShimmerStarted();
        stopCanvasShimmer();
        if (running || shimmer.getAutoStart() && isShown()) {
            startCanvasShimmer();
        }
    }

    public boolean isCanvasShimmerStarted() {
        return animator != null && animator.isStarted();
    }

    public void startCanvasShimmer() {
        // A second call while started does nothing, so a running animation's duration and delay
        // change only through a stop and a start.
        if (isCanvasShimmerStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(shimmer.getDuration());
        // ValueAnimator applies the start delay once, before the first cycle, not between repeats.
        animator.setStartDelay(shimmer.getRepeatDelay());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(shimmer.getRepeatMode() == ValueAnimator.REVERSE ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopCanvasShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            stopCanvasShimmer();
        } else if (shimmer.getAutoStart() && isAttachedToWindow()) {
            startCanvasShimmer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shimmer.getAutoStart() && isShown()) {
            startCanvasShimmer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCanvasShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a running shimmer, or at zero size, the children draw as usual and no layer is
        // made.
        if (!isCanvasShimmerStarted() || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer limits DST_IN to the children, so whatever lies behind this view is not
        // masked.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        paint.setShader(shimmer.shaderFor(getWidth(), getHeight()));
        // Progress 0, 0.5 and 1 give offsets of minus one width, 0 and one width, so the band
        // travels from off the left edge to off the right.
        float offset = (progress * 2f - 1f) * getWidth();
        canvas.save();
        canvas.translate(offset, 0);
        canvas.rotate(shimmer.getTilt(), getWidth() / 2f, getHeight() / 2f);
        // The rectangle reaches one width and one height past each side, so it still covers the
        // view after the shift and the rotation.
        canvas.drawRect(-getWidth(), -getHeight(), getWidth() * 2f, getHeight() * 2f, paint);
        canvas.restore();
        canvas.restoreToCount(layer);
    }
}
