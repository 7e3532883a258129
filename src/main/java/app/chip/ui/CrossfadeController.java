/*
 * Runs a chip's width and checked-state animations and the alpha fades of its drawables.
 * crossfadeIn and crossfadeOut each build a fresh AnimatorSet from a width animator and a short
 * repeat animator, and keep them in fields that cancelAll later cancels. The reversed flag picks
 * durations, delays and ordering at the moment the animators are built, so setReversed has to be
 * called before a crossfade starts to have any effect. The drawable fades are held in no field, so
 * cancelAll cannot stop them.
 */
package app.chip.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;

import resource.ids2.ResourceIdGroup6;

public class CrossfadeController {
    public AnimatorSet animatorSet;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Read only while animators are being built, so changing it does not alter animators that are
     * already running.
     */
    public boolean reversed;
    public ValueAnimator repeatAnimator;

    /**
     * Null-safe, so cancelAll works before any crossfade has created its animators.
     */
    public final void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void cancelAll() {
        cancelAnimator(this.animatorSet);
        cancelAnimator(this.fadeInAnimator);
        cancelAnimator(this.fadeOutAnimator);
        cancelAnimator(this.repeatAnimator);
    }

    /**
     * Sets the length of the drawable alpha fades: fadeDuration when reversed, otherwise
     * defaultDuration.
     */
    public final int getEnterDuration(Context context) {
        if (this.reversed) {
            return context.getResources().getInteger(ResourceIdGroup6.fadeDuration);
        }
        return context.getResources().getInteger(ResourceIdGroup6.defaultDuration);
    }

    /**
     * Sets the length of both width animators: resizeDuration when reversed, otherwise
     * defaultDuration.
     */
    public final int getExitDuration(Context context) {
        if (this.reversed) {
            return context.getResources().getInteger(ResourceIdGroup6.resizeDuration);
        }
        return context.getResources().getInteger(ResourceIdGroup6.defaultDuration);
    }

    public final void setupFadeInAnimator(int fromWidth, int toWidth, ValueAnimator.AnimatorUpdateListener widthListener, Context context) {
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        this.fadeInAnimator = animator;
        animator.addUpdateListener(widthListener);
        // The fade-in width animator takes its length from getExitDuration and starts with no
        // delay.
        this.fadeInAnimator.setDuration(getExitDuration(context));
        this.fadeInAnimator.setStartDelay(0L);
    }

    public final void setupRepeatAnimator(ValueAnimator.AnimatorUpdateListener checkedListener, Context context, boolean checked) {
        // Counts from 1 to 0 over 1 ms and repeats once, so it runs twice and acts as a
        // near-instant trigger for checkedListener after its start delay.
        ValueAnimator animator = ValueAnimator.ofInt(1, 0);
        this.repeatAnimator = animator;
        animator.addUpdateListener(checkedListener);
        this.repeatAnimator.setRepeatCount(1);
        this.repeatAnimator.setDuration(1L);
        // When checked is true the delay is startDelay in reversed mode and defaultDuration otherwise;
        // when false it starts at once.
        int integer = this.reversed ? context.getResources().getInteger(ResourceIdGroup6.startDelay) : context.getResources().getInteger(ResourceIdGroup6.defaultDuration);
        if (checked) {
            this.repeatAnimator.setStartDelay(integer);
        } else {
            this.repeatAnimator.setStartDelay(0L);
        }
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public final void setupFadeOutAnimator(int fromWidth, int toWidth, ValueAnimator.AnimatorUpdateListener widthListener, Context context) {
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
        this.fadeOutAnimator = animator;
        animator.addUpdateListener(widthListener);
        this.fadeOutAnimator.setDuration(getExitDuration(context));
        // Unlike the fade-in, the fade-out width change waits startDelay before it begins.
        this.fadeOutAnimator.setStartDelay(context.getResources().getInteger(ResourceIdGroup6.startDelay));
    }

    public void crossfadeIn(int fromWidth, int toWidth, ValueAnimator.AnimatorUpdateListener widthListener, Context context, ValueAnimator.AnimatorUpdateListener checkedListener, boolean checked) {
        this.animatorSet = new AnimatorSet();
        setupFadeInAnimator(fromWidth, toWidth, widthListener, context);
        setupRepeatAnimator(checkedListener, context, checked);
        // In reversed mode the repeat animator runs alongside the width change; otherwise it
        // starts only after the width change ends, so the checked update comes last.
        if (this.reversed) {
            this.animatorSet.play(this.fadeInAnimator).with(this.repeatAnimator);
        } else {
            this.animatorSet.play(this.fadeInAnimator).before(this.repeatAnimator);
        }
        this.animatorSet.start();
    }

    public void fadeInDrawable(Drawable drawable, Context context) {
        // ObjectAnimator drives the drawable's alpha setter from 0 (transparent) to 255 (opaque).
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "alpha", 0, 255);
        animator.setDuration(getEnterDuration(context));
        animator.start();
    }

    public void fadeOutDrawable(Drawable drawable, Context context, AnimatorListenerAdapter animatorListenerAdapter) {
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "alpha", 255, 0);
        animator.setDuration(getEnterDuration(context));
        // The caller's listener is notified through the animation's lifecycle, including when the
        // drawable reaches alpha 0.
        animator.addListener(animatorListenerAdapter);
        animator.start();
    }

    public void crossfadeOut(int fromWidth, int toWidth, ValueAnimator.AnimatorUpdateListener widthListener, Context context, ValueAnimator.AnimatorUpdateListener checkedListener, boolean checked) {
        this.animatorSet = new AnimatorSet();
        setupFadeOutAnimator(fromWidth, toWidth, widthListener, context);
        setupRepeatAnimator(checkedListener, context, checked);
        // Here the repeat and fade-out animators always start together, whatever reversed is,
        // though each still honours its own start delay.
        this.animatorSet.play(this.repeatAnimator).with(this.fadeOutAnimator);
        this.animatorSet.start();
    }
}
