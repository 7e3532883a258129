/*
 * Immutable value that holds three color ints for the idle, pressed and disabled states. It is
 * compared by value, so two instances with the same three ints are equal and hash alike.
 */
package andes.selector;

public final class BoxSelectorColors {

    public final int idleColor;
    public final int pressedColor;
    public final int disabledColor;

    public BoxSelectorColors(int idleColor, int pressedColor, int disabledColor) {
        this.idleColor = idleColor;
        this.pressedColor = pressedColor;
        this.disabledColor = disabledColor;
    }

    public final int getIdleColor() {
        return idleColor;
    }

    public final int getPressedColor() {
        return pressedColor;
    }

    public final int getDisabledColor() {
        return disabledColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BoxSelectorColors)) {
            return false;
        } else {
            BoxSelectorColors colors = (BoxSelectorColors)other;
            if (idleColor != colors.idleColor) {
                return false;
            } else if (pressedColor != colors.pressedColor) {
                return false;
            } else {
                return disabledColor == colors.disabledColor;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the colors with the usual 31 multiplier, e.g. (1, 2, 3) gives (1*31+2)*31+3 =
        // 1026; int overflow wraps, and the result stays consistent with equals.
        return (idleColor * 31 + pressedColor) * 31 + disabledColor;
    }

    @Override
    public String toString() {
        return "AndesBoxSelectorItemBackgroundColorConfig(idleColor=" + idleColor + ", pressedColor=" + pressedColor + ", disabledColor=" + disabledColor + ")";
    }
}
