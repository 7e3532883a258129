/*
 * Immutable value holder for seven int settings of a search box dismiss icon: height, width, left,
 * right and vertical padding, visibility and color. Values are fixed by the constructor and read
 * back through getters. equals, hashCode and toString are all derived from the same seven fields,
 * so two configs built with identical numbers compare equal and hash alike.
 */
package andes;

public final class AndesSearchboxDismissIconConfig {
    public final int dismissIconColor;
    public final int dismissIconHeight;
    public final int dismissIconPaddingLeft;
    public final int dismissIconPaddingRight;
    public final int dismissIconPaddingVertical;
    public final int dismissIconVisibility;
    public final int dismissIconWidth;

    /**
     * Parameter order (height, width, left, right, vertical padding, visibility, color) differs
     * from the field declaration order, so positional callers must follow this list; no value is
     * checked, so any int is accepted.
     */
    public AndesSearchboxDismissIconConfig(int iDismissIconHeight, int iDismissIconWidth, int iDismissIconPaddingLeft, int iDismissIconPaddingRight, int iDismissIconPaddingVertical, int iDismissIconVisibility, int iDismissIconColor) {
        this.dismissIconHeight = iDismissIconHeight;
        this.dismissIconWidth = iDismissIconWidth;
        this.dismissIconPaddingLeft = iDismissIconPaddingLeft;
        this.dismissIconPaddingRight = iDismissIconPaddingRight;
        this.dismissIconPaddingVertical = iDismissIconPaddingVertical;
        this.dismissIconVisibility = iDismissIconVisibility;
        this.dismissIconColor = iDismissIconColor;
    }

    public final int getDismissIconColor() {
        return this.dismissIconColor;
    }

    public final int getDismissIconHeight() {
        return this.dismissIconHeight;
    }

    public final int getDismissIconPaddingLeft() {
        return this.dismissIconPaddingLeft;
    }

    public final int getDismissIconPaddingRight() {
        return this.dismissIconPaddingRight;
    }

    public final int getDismissIconPaddingVertical() {
        return this.dismissIconPaddingVertical;
    }

    public final int getDismissIconVisibility() {
        return this.dismissIconVisibility;
    }

    public final int getDismissIconWidth() {
        return this.dismissIconWidth;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without an exception;
        // because the class is final this is an exact class match.
        if (!(other instanceof AndesSearchboxDismissIconConfig)) {
            return false;
        }
        AndesSearchboxDismissIconConfig andesSearchboxDismissIconConfig = (AndesSearchboxDismissIconConfig) other;
        // Fields are compared in constructor order and the method returns at the first mismatch.
        if (this.dismissIconHeight != andesSearchboxDismissIconConfig.dismissIconHeight) {
            return false;
        }
        if (this.dismissIconWidth != andesSearchboxDismissIconConfig.dismissIconWidth) {
            return false;
        }
        if (this.dismissIconPaddingLeft != andesSearchboxDismissIconConfig.dismissIconPaddingLeft) {
            return false;
        }
        if (this.dismissIconPaddingRight != andesSearchboxDismissIconConfig.dismissIconPaddingRight) {
            return false;
        }
        if (this.dismissIconPaddingVertical != andesSearchboxDismissIconConfig.dismissIconPaddingVertical) {
            return false;
        }
        if (this.dismissIconVisibility != andesSearchboxDismissIconConfig.dismissIconVisibility) {
            return false;
        }
        return this.dismissIconColor == andesSearchboxDismissIconConfig.dismissIconColor;
    }

    @Override
    public int hashCode() {
        // Base-31 polynomial over the fields in constructor order; for example height 1 with every
        // other field 0 gives 31^6 = 887503681, and larger values overflow and wrap silently,
        // which is harmless because only agreement with equals matters.
        return (((((this.dismissIconHeight * 31 + this.dismissIconWidth) * 31 + this.dismissIconPaddingLeft) * 31 + this.dismissIconPaddingRight) * 31 + this.dismissIconPaddingVertical) * 31 + this.dismissIconVisibility) * 31 + this.dismissIconColor;
    }

    @Override
    public String toString() {
        // Fields appear in constructor order, not declaration order.
        return "AndesSearchboxDismissIconConfig(dismissIconHeight=" + this.dismissIconHeight + ", dismissIconWidth=" + this.dismissIconWidth
                + ", dismissIconPaddingLeft=" + this.dismissIconPaddingLeft + ", dismissIconPaddingRight=" + this.dismissIconPaddingRight + ", dismissIconPaddingVertical="
                + this.dismissIconPaddingVertical + ", dismissIconVisibility=" + this.dismissIconVisibility + ", dismissIconColor=" + this.dismissIconColor + ")";
    }
}
