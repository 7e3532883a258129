/*
 * Immutable point with float x and y, compared by value.
 */
package tooltip;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TooltipArrowPoint {

    public final float x;
    public final float y;

    public TooltipArrowPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @NotNull
    public String toString() {
        return "AndesTooltipArrowPoint(x=" + this.x + ", y=" + this.y + ")";
    }

    public int hashCode() {
        // Uses the raw float bits, in step with equals using Float.compare: 0.0f and -0.0f differ,
        // while NaN matches NaN.
        return Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y);
    }

    /**
     * The same instance gives true at once; otherwise only another point whose two coordinates are
     * equal under Float.compare matches.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof TooltipArrowPoint) {
                TooltipArrowPoint point = (TooltipArrowPoint)other;
                if (Float.compare(this.x, point.x) == 0 && Float.compare(this.y, point.y) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }
}
