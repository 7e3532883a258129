/*
 * Keeps a chip's measured width, icon width, horizontal offset and bounds, and loads the icon
 * drawable once when it is built. measure copies the widths from a CompoundChip only while either
 * one is still zero, so repeated calls keep the first values until reset clears them. reset writes
 * the stored width back into the chip view's layout params, then zeroes the state and removes the
 * view's compound drawables.
 */
package app.chip.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.quanerex.android.maps.filter.chip.ChipView;

import resource.ids2.ResourceIdGroup2;
import resource.ids2.ResourceIdGroup3;

import compat.ColorResolver;
import app.ui.actionbar.CompoundChip;

public class ChipLayoutHelper {
    public Rect bounds;
    public int drawableWidth;
    public Drawable icon;
    public int measuredWidth;
    public int offset;

    public ChipLayoutHelper(Context context) {
        this.icon = ColorResolver.getDrawable(context, ResourceIdGroup3.chipIcon);
    }

    public int getTotalWidth(Context context) {
        // For example, a 100 px chip with a 24 px icon and 8 px padding gives 100 + 16 = 116.
        return this.measuredWidth + getPaddedDrawableWidth(context);
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public int getPaddedDrawableWidth(Context context) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(ResourceIdGroup2.iconPadding);
        // The padding is subtracted, not added, so a 24 px icon with 8 px padding yields 16, and
        // an icon narrower than the padding gives a negative width.
        return this.drawableWidth - dimensionPixelSize;
    }

    public Rect getBounds() {
        Rect rect = this.bounds;
        // Falls back to an empty rect while bounds is unset or set to null, so callers never
        // receive null.
        return rect == null ? new Rect(0, 0, 0, 0) : rect;
    }

    public int getOffset() {
        return this.offset;
    }

    public void reset(ChipView chipView) {
        ViewGroup.LayoutParams layoutParams = chipView.getLayoutParams();
        if (layoutParams != null) {
            // This runs before the fields are zeroed, so the view keeps the last measured width
            // rather than 0.
            layoutParams.width = getMeasuredWidth();
            chipView.setLayoutParams(layoutParams);
        }
        this.measuredWidth = 0;
        this.drawableWidth = 0;
        this.offset = 0;
        this.bounds = new Rect(0, 0, 0, 0);
        chipView.setCompoundDrawables(null, null, null, null);
    }

    public void setBounds(Rect rect) {
        this.bounds = rect;
    }

    public void measure(CompoundChip compoundChip) {
        // Measuring is skipped only when both widths are non-zero, so a missing icon leaves
        // drawableWidth at 0 and every call re-reads the chip width.
        if (this.measuredWidth == 0 || this.drawableWidth == 0) {
            Drawable drawable = this.icon;
            if (drawable != null) {
                this.drawableWidth = drawable.getIntrinsicWidth();
            }
            this.measuredWidth = compoundChip.getMeasuredWidth();
            // offset starts equal to the chip width until setOffset replaces it.
            this.offset = compoundChip.getMeasuredWidth();
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
