/*
 * Immutable pair of float shadow offsets with value equality: two instances are equal when both
 * coordinates match under Float.compare, and hashCode is built from the same bits, so equal
 * instances hash alike.
 */
package app.canvas;

public final class CanvasOffset {

    public final float shadowOffsetX;

    public final float shadowOffsetY;

    public CanvasOffset(float shadowOffsetX, float shadowOffsetY) {
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
    }

    public final float getShadowOffsetX() {
        return this.shadowOffsetX;
    }

    public final float getShadowOffsetY() {
        return this.shadowOffsetY;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CanvasOffset)) {
            return false;
        }
        CanvasOffset canvasOffset = (CanvasOffset) obj;
        // Float.compare treats NaN as equal to NaN and 0f as different from -0f, so
        // CanvasOffset(0f, 1f) does not equal CanvasOffset(-0f, 1f).
        return Float.compare(this.shadowOffsetX, canvasOffset.shadowOffsetX) == 0 && Float.compare(this.shadowOffsetY, canvasOffset.shadowOffsetY) == 0;
    }

    public int hashCode() {
        return (Float.floatToIntBits(this.shadowOffsetX) * 31) + Float.floatToIntBits(this.shadowOffsetY);
    }

    public String toString() {
        return "CanvasOffSet(shadowOffsetX=" + this.shadowOffsetX + ", shadowOffsetY=" + this.shadowOffsetY + ')';
    }
}
