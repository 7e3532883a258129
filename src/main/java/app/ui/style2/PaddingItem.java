/*
 * Immutable value holder that groups seven padding values of an item, with value-based equals,
 * hashCode and toString. It has the same padding fields as BoxSelectorItemAttrs but no flags or
 * radius, and its declaration order puts left before top, which sets the order used by equals,
 * hashCode and toString.
 */
package app.ui.style2;

/**
 * Agrupa los paddings de un item.
 */

public final class PaddingItem {
    public final float generalPadding;
    public final float paddingLeft;
    public final float paddingTop;
    public final float paddingRight;
    public final float paddingBottom;
    public final float paddingStart;
    public final float paddingEnd;

    /**
     * Values are stored as given, with no checks on sign or NaN.
     */
    public PaddingItem(float generalPadding, float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, float paddingStart, float paddingEnd) {
        this.generalPadding = generalPadding;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    public final float getGeneralPadding() {
        return generalPadding;
    }

    public final float getPaddingBottom() {
        return paddingBottom;
    }

    public final float getPaddingEnd() {
        return paddingEnd;
    }

    public final float getPaddingLeft() {
        return paddingLeft;
    }

    public final float getPaddingRight() {
        return paddingRight;
    }

    public final float getPaddingStart() {
        return paddingStart;
    }

    public final float getPaddingTop() {
        return paddingTop;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaddingItem)) {
            return false;
        }
        PaddingItem paddingItem = (PaddingItem) other;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, matching the bit
        // patterns that hashCode uses.
        return Float.compare(this.generalPadding, paddingItem.generalPadding) == 0 && Float.compare(this.paddingLeft, paddingItem.paddingLeft) == 0 && Float.compare(this.paddingTop, paddingItem.paddingTop) == 0 && Float.compare(this.paddingRight, paddingItem.paddingRight) == 0 && Float.compare(this.paddingBottom, paddingItem.paddingBottom) == 0 && Float.compare(this.paddingStart, paddingItem.paddingStart) == 0 && Float.compare(this.paddingEnd, paddingItem.paddingEnd) == 0;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. E.g. all seven at 0.0f gives
        // 0, while generalPadding = -0.0f with the rest at 0.0f gives Integer.MIN_VALUE, because
        // its bits 0x80000000 times any odd multiplier wrap back to themselves.
        return (((((((((((Float.floatToIntBits(this.generalPadding) * 31) + Float.floatToIntBits(this.paddingLeft)) * 31) + Float.floatToIntBits(this.paddingTop)) * 31) + Float.floatToIntBits(this.paddingRight)) * 31) + Float.floatToIntBits(this.paddingBottom)) * 31) + Float.floatToIntBits(this.paddingStart)) * 31) + Float.floatToIntBits(this.paddingEnd);
    }

    public String toString() {
        return "PaddingItem(generalPadding=" + this.generalPadding + ", paddingLeft=" + this.paddingLeft + ", paddingTop=" + this.paddingTop + ", paddingRight=" + this.paddingRight + ", paddingBottom=" + this.paddingBottom + ", paddingStart=" + this.paddingStart + ", paddingEnd=" + this.paddingEnd + ")";
    }
}
