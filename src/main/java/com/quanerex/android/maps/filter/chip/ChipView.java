/*
 * A checkable filter chip that animates its width and a cross drawable when its checked state
 * changes. setChecked leads to updateCheckedAnimation, which works only once the chip has been
 * laid out. It cancels running animations, then either widens the chip through
 * CrossfadeController.crossfadeIn or collapses it through crossfadeOut. The width listeners update
 * the layout params and the ChipLayoutHelper offset. The checked listeners show or hide the cross
 * on every frame according to isChecked. A chip checked before layout skips that path, so the
 * first measure after attaching calls refreshChecked to replay the right animation.
 */
package com.quanerex.android.maps.filter.chip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import compat.ColorResolver;

import resource.ids2.MapsColors;
import resource.ids2.MapsDimens;
import resource.ids2.MapsDrawables;

import app.ui.actionbar.CompoundChip;

import app.chip.ui.CrossfadeController;
import app.chip.ui.ChipLayoutHelper;
import app.chip.ui.ChipStyler;

public class ChipView extends CompoundChip {

    public final int defaultColor;
    public CrossfadeController chipAnimator = new CrossfadeController();
    public ChipLayoutHelper chipHelper;
    /**
     * 0 means no custom color; any other value tints the cross through setCrossColor.
     */
    public int crossColor;
    /**
     * Picks the quick-filter cross drawables. In centerDrawable it also keeps the chip's current
     * width instead of the helper's target width.
     */
    public boolean quickFilterAnimationEnabled;

    /**
     * Set on attach and cleared by the next measure, so refreshChecked runs once per attach.
     */
    public boolean attachedToWindow;

    public ChipView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        chipHelper = new ChipLayoutHelper(context);
        defaultColor = getContext().getResources().getColor(MapsColors.chipDefaultCrossColor);
    }

    @Override
    public void setChecked(final boolean checked) {
        // The state is updated first so that isChecked() inside the animation listeners sees the
        // new value.
        super.setChecked(checked);
        updateCheckedAnimation(checked);
    }

    @Override
    public void toggle() {
    }

    public void setCustomCrossColor(final int crossColor) {
        this.crossColor = crossColor;
    }

    public void setQuickFilterAnimationEnabled(final boolean quickFilterAnimationEnabled) {
        this.quickFilterAnimationEnabled = quickFilterAnimationEnabled;
        if (chipAnimator != null) {
            // Passes the flag on to the crossfade controller's reversed setting.
            chipAnimator.setReversed(quickFilterAnimationEnabled);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChipStyler.applyStyle(this);
        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        chipHelper.reset(this);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        chipHelper.measure(this);
        // Width animations call requestLayout on each frame, which leads to repeated measures.
        // Clearing the flag before refreshChecked keeps those measures from restarting the
        // animation.
        if (!attachedToWindow) {
            return;
        }
        attachedToWindow = false;
        refreshChecked();
    }

    public final void refreshChecked() {
        if (isChecked()) {
            // The widen animation is replayed directly for a chip that is already checked, as the
            // chip is not laid out yet on the first measure.
            chipAnimator.cancelAll();
            animateWidth();
        } else {
            // An unchecked chip fades out the checked cross. The cross is removed when the fade
            // ends.
            animateCrossOut();
        }
    }

    @Override
    public String toString() {
        return getText().toString();
    }

    public final void animateCollapse() {
        // Collapses from the helper's current offset to its measured width, with the checked
        // listener running on each frame.
        chipAnimator.crossfadeOut(chipHelper.getOffset(), chipHelper.getMeasuredWidth(),
                createWidthListener(), getContext(), createCheckedListener(), isChecked());
    }

    public boolean isChipLaidOut() {
        // False until the view has been through a layout pass since it was attached;
        // updateCheckedAnimation does nothing while this is false.
        return ViewCompat.isLaidOut(this);
    }

    public final ValueAnimator.AnimatorUpdateListener createCheckedListener() {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(final ValueAnimator animator) {
                // Called on every frame, so each frame loads a new cross drawable and places it
                // through animateCrossIn or animateCrossOut.
                if (isChecked()) {
                    showCrossAnimated(ChipView.this);
                } else {
                    hideCrossAnimated(ChipView.this);
                }
            }
        };
    }

    public final ValueAnimator.AnimatorUpdateListener createWidthListener() {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(final ValueAnimator animation) {
                // The animator must produce Integer values, or this cast throws.
                final int offset = (int) animation.getAnimatedValue();
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Frames with no layout params are skipped, so nothing is resized while the chip
                // has no parent params.
                if (layoutParams != null) {
                    layoutParams.width = offset;
                    getChipHelper(ChipView.this).setOffset(offset);
                    requestLayout();
                }
            }
        };
    }

    /**
     * Widens from the helper's current offset to the helper's total width, tracking the offset the
     * same way as createWidthListener.
     */
    public final void animateWidth() {
        final ValueAnimator.AnimatorUpdateListener widthListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(final ValueAnimator animation) {
                final int offset = (int) animation.getAnimatedValue();
                getLayoutParams().width = offset;
                getChipHelper(ChipView.this).setOffset(offset);
                requestLayout();
            }
        };
        final ValueAnimator.AnimatorUpdateListener checkedListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(final ValueAnimator animator) {
                if (isChecked()) {
                    showCrossAnimated(ChipView.this);
                } else {
                    hideCrossAnimated(ChipView.this);
                }
            }
        };
        chipAnimator.crossfadeIn(chipHelper.getOffset(), chipHelper.getTotalWidth(getContext()),
                widthListener, getContext(), checkedListener, isChecked());
    }

    public final void centerDrawable(final Drawable drawable) {
        final int width = getWidth();
        final int newWidth = chipHelper.getTotalWidth(getContext());
        // Keeps the current width when quick-filter mode is on or when the chip is already at
        // least as wide as the target; otherwise uses the target.
        final int finalWidth = quickFilterAnimationEnabled || width >= newWidth ? width : newWidth;
        final int height = getHeight();
        final int drawableHeight = drawable.getIntrinsicHeight();
        final int drawableWidth = drawable.getIntrinsicWidth();
        final int top = height / 2 - drawableHeight / 2;
        // Example: height 32, a 16 by 16 drawable, width 80 and target 100 give finalWidth 100,
        // top 8 and left 42.
        final int left = finalWidth / 2 - drawableWidth / 2;
        final int iconMargin =
                getResources().getDimensionPixelSize(MapsDimens.crossHorizontalOffset);
        final int textMargin =
                getResources().getDimensionPixelSize(MapsDimens.crossVerticalOffset);
        // With margins m and t, that example gives the rect (42-m, 8-t, 58-m, 24-t): the icon is
        // centered and then shifted by the two offset dimensions.
        final Rect rect = new Rect(left - iconMargin, top - textMargin,
                finalWidth - left - iconMargin, height - top - textMargin);
        // The bounds are kept in the helper so animateCrossOut can place the checked cross at the
        // same spot.
        chipHelper.setBounds(rect);
        drawable.setBounds(rect);
        startDrawableAnimation(drawable);
    }

    public final Drawable loadCrossDrawable() {
        final Drawable drawable;
        if (quickFilterAnimationEnabled) {
            drawable = ((ColorResolver)null).getDrawable(getContext(), MapsDrawables.crossInQuickFilter);
        } else {
            drawable =
                    ((ColorResolver)null).getDrawable(getContext(), MapsDrawables.crossIn);
        }
        // A null drawable is passed back so callers can skip the animation.
        if (drawable == null) {
            return null;
        }
        // setCompoundDrawables uses the drawable's current bounds, not its intrinsic size, so
        // callers set the bounds afterwards (centerDrawable, or chipHelper.getBounds()).
        setCompoundDrawables(null, drawable, null, null);
        setCrossColor(drawable);
        return drawable;
    }

    public final Drawable loadCheckedCrossDrawable() {
        final Drawable drawable;
        if (quickFilterAnimationEnabled) {
            drawable = ((ColorResolver)null).getDrawable(getContext(), MapsDrawables.crossOutQuickFilter);
        } else {
            drawable =
                    ((ColorResolver)null).getDrawable(getContext(), MapsDrawables.crossOut);
        }
        if (drawable == null) {
            return null;
        }
        setCompoundDrawables(null, drawable, null, null);
        setCrossColor(drawable);
        return drawable;
    }

    public final boolean hasCustomCrossColor() {
        return crossColor != 0;
    }

    private void setCrossColor(final Drawable drawable) {
        if (hasCustomCrossColor()) {
            // Mutated first so the tint does not spread to other drawables that share state loaded
            // from the same resource.
            final Drawable newDrawable = drawable.mutate();
            DrawableCompat.setTint(newDrawable, crossColor);
            // SRC_IN keeps the drawable's shape and alpha but replaces its color with the tint.
            DrawableCompat.setTintMode(newDrawable, PorterDuff.Mode.SRC_IN);
        }
    }

    public final void updateCheckedAnimation(final boolean doChecked) {
        if (!isChipLaidOut()) {
            // Before layout nothing runs; the first measure after attaching calls refreshChecked
            // to replay the animation instead.
            return;
        }
        // Cancelled so that a new widen or collapse does not run alongside an earlier one.
        chipAnimator.cancelAll();
        if (doChecked) {
            animateWidth();
        } else {
            animateCollapse();
        }
    }

    public final void animateCrossIn() {
        final Drawable drawable = loadCrossDrawable();
        if (drawable == null) {
            return;
        }
        // Index 1 is the top compound drawable, which loadCrossDrawable just set.
        centerDrawable(getCompoundDrawables()[1]);
        chipAnimator.fadeInDrawable(drawable, getContext());
    }

    public final void animateCrossOut() {
        final Drawable checkedDrawable = loadCheckedCrossDrawable();
        if (checkedDrawable == null) {
            return;
        }
        // Reuses the bounds last stored by centerDrawable.
        checkedDrawable.setBounds(chipHelper.getBounds());
        startDrawableAnimation(checkedDrawable);
        chipAnimator.fadeOutDrawable(checkedDrawable, getContext(), new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // Checked at the end because the chip may have been checked again while the fade
                // ran; in that case the cross stays.
                if (!isChecked()) {
                    // after the cross animation has been completed, it should be removed from the chip.
                    ChipView.this.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    public final void startDrawableAnimation(final Drawable drawable) {
        // Only animatable drawables, such as animated vectors, are started; others are shown as
        // they are.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public static ChipLayoutHelper getChipHelper(final ChipView chipView) {
        return chipView.chipHelper;
    }

    /**
     * Static helper used by the anonymous listeners to reach the chip's cross animations.
     */
    public static void showCrossAnimated(final ChipView chipView) {
        chipView.animateCrossIn();
    }

    public static void hideCrossAnimated(final ChipView chipView) {
        chipView.animateCrossOut();
    }
}
