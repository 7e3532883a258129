/*
 * Immutable value holder for one box selector item: three state flags, a corner radius and seven
 * padding values, with value-based equality. copy builds a new instance from all eleven values,
 * and copy$default lets a caller replace only some of them by passing a bit mask. equals compares
 * floats with Float.compare and hashCode uses Float.floatToIntBits, so the two agree on NaN and
 * signed zero.
 */
package app.ui.style2;

/**
 * Atributos de un item del box selector.
 */

public final class BoxSelectorItemAttrs {
    public final boolean selected;
    public final boolean enabled;
    public final boolean error;
    public final float radius;
    public final float generalPadding;
    public final float paddingTop;
    public final float paddingBottom;
    public final float paddingLeft;
    public final float paddingRight;
    public final float paddingStart;
    /**
     * Left/right and start/end paddings are stored side by side, and nothing in this class works
     * one out from the other.
     */
    public final float paddingEnd;

    /**
     * Arguments are stored as given, with no range checks, so negative or NaN values are kept.
     */
    public BoxSelectorItemAttrs(boolean selected, boolean enabled, boolean error, float radius, float generalPadding, float paddingTop, float paddingBottom, float paddingLeft, float paddingRight, float paddingStart, float paddingEnd) {
        this.selected = selected;
        this.enabled = enabled;
        this.error = error;
        this.radius = radius;
        this.generalPadding = generalPadding;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isError() {
        return error;
    }

    public final float getRadius() {
        return radius;
    }

    public final float getGeneralPadding() {
        return generalPadding;
    }

    public final float getPaddingTop() {
        return paddingTop;
    }

    public final float getPaddingBottom() {
        return paddingBottom;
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

    public final float getPaddingEnd() {
        return paddingEnd;
    }

    /**
     * Each bit of i picks one parameter in declaration order, from 1 for selected to 1024 for
     * paddingEnd. A set bit keeps this instance's field and ignores the passed argument. E.g. i =
     * 8 | 16 = 24 keeps radius and generalPadding and takes the other nine values from the
     * arguments; i = 0 takes all arguments and i = 2047 keeps everything.
     */
    public static /* synthetic */ BoxSelectorItemAttrs copy$default(BoxSelectorItemAttrs boxSelectorItemAttrs, boolean z, boolean z2, boolean z3, float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8, int i, Object obj) {
        return boxSelectorItemAttrs.copy((i & 1) != 0 ? boxSelectorItemAttrs.selected : z, (i & 2) != 0 ? boxSelectorItemAttrs.enabled : z2, (i & 4) != 0 ? boxSelectorItemAttrs.error : z3, (i & 8) != 0 ? boxSelectorItemAttrs.radius : f, (i & 16) != 0 ? boxSelectorItemAttrs.generalPadding : f2, (i & 32) != 0 ? boxSelectorItemAttrs.paddingTop : f3, (i & 64) != 0 ? boxSelectorItemAttrs.paddingBottom : f4, (i & 128) != 0 ? boxSelectorItemAttrs.paddingLeft : f5, (i & 256) != 0 ? boxSelectorItemAttrs.paddingRight : f6, (i & 512) != 0 ? boxSelectorItemAttrs.paddingStart : f7, (i & 1024) != 0 ? boxSelectorItemAttrs.paddingEnd : f8);
    }

    /**
     * Returns a new instance and leaves this one unchanged; the parameter order matches the
     * constructor.
     */
    public final BoxSelectorItemAttrs copy(boolean isSelected, boolean isEnabled, boolean isError, float radius, float generalPadding, float paddingTop, float paddingBottom, float paddingLeft, float paddingRight, float paddingStart, float paddingEnd) {
        return new BoxSelectorItemAttrs(isSelected, isEnabled, isError, radius, generalPadding, paddingTop, paddingBottom, paddingLeft, paddingRight, paddingStart, paddingEnd);
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==, which
     * keeps equals in step with the floatToIntBits values in hashCode.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BoxSelectorItemAttrs)) {
            return false;
        }
        BoxSelectorItemAttrs boxSelectorItemAttrs = (BoxSelectorItemAttrs) other;
        return this.selected == boxSelectorItemAttrs.selected && this.enabled == boxSelectorItemAttrs.enabled && this.error == boxSelectorItemAttrs.error && Float.compare(this.radius, boxSelectorItemAttrs.radius) == 0 && Float.compare(this.generalPadding, boxSelectorItemAttrs.generalPadding) == 0 && Float.compare(this.paddingTop, boxSelectorItemAttrs.paddingTop) == 0 && Float.compare(this.paddingBottom, boxSelectorItemAttrs.paddingBottom) == 0 && Float.compare(this.paddingLeft, boxSelectorItemAttrs.paddingLeft) == 0 && Float.compare(this.paddingRight, boxSelectorItemAttrs.paddingRight) == 0 && Float.compare(this.paddingStart, boxSelectorItemAttrs.paddingStart) == 0 && Float.compare(this.paddingEnd, boxSelectorItemAttrs.paddingEnd) == 0;
    }

    public int hashCode() {
        // Folds all eleven fields in declaration order with multiplier 31, and int overflow simply
        // wraps. E.g. selected=true (1231), enabled=false (1237) and error=false (1237) give
        // (1231*31 + 1237)*31 + 1237 = 1222575 before the floats are folded in.
        return (((((((((Boolean.hashCode(this.selected) * 31 + Boolean.hashCode(this.enabled)) * 31 + Boolean.hashCode(this.error)) * 31 + Float.floatToIntBits(this.radius)) * 31 + Float.floatToIntBits(this.generalPadding)) * 31 + Float.floatToIntBits(this.paddingTop)) * 31 + Float.floatToIntBits(this.paddingBottom)) * 31 + Float.floatToIntBits(this.paddingLeft)) * 31 + Float.floatToIntBits(this.paddingRight)) * 31 + Float.floatToIntBits(this.paddingStart)) * 31 + Float.floatToIntBits(this.paddingEnd);
    }

    public String toString() {
        // The text is labelled AndesBoxSelectorItemAttrs with flag names isSelected, isEnabled and
        // isError, so it differs from the class and field names.
        return "AndesBoxSelectorItemAttrs(isSelected=" + this.selected + ", isEnabled=" + this.enabled + ", isError=" + this.error + ", radius=" + this.radius + ", generalPadding=" + this.generalPadding + ", paddingTop=" + this.paddingTop + ", paddingBottom=" + this.paddingBottom + ", paddingLeft=" + this.paddingLeft + ", paddingRight=" + this.paddingRight + ", paddingStart=" + this.paddingStart + ", paddingEnd=" + this.paddingEnd + ")";
    }
}
