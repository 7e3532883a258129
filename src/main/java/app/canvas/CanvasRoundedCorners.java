/*
 * Immutable set of four corner radii, given to the constructor in top-left, top-right,
 * bottom-left, bottom-right order, with value equality over all four fields.
 */
package app.canvas;

public final class CanvasRoundedCorners {
    public final float bottomLeft;
    public final float bottomRight;
    public final float topLeft;
    public final float topRight;

    /**
     * The argument order differs from the field declaration order: callers pass the two top
     * corners first, then bottom-left before bottom-right.
     */
    public CanvasRoundedCorners(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    public final float getBottomLeft() {
        return this.bottomLeft;
    }

    public final float getBottomRight() {
        return this.bottomRight;
    }

    public final float getTopLeft() {
        return this.topLeft;
    }

    public final float getTopRight() {
        return this.topRight;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CanvasRoundedCorners)) {
            return false;
        }
        CanvasRoundedCorners canvasRoundedCorners = (CanvasRoundedCorners) obj;
        // Each radius is compared with Float.compare, so NaN matches NaN and 0f differs from -0f;
        // all four radii must match for equality.
        return Float.compare(this.topLeft, canvasRoundedCorners.topLeft) == 0 && Float.compare(this.topRight, canvasRoundedCorners.topRight) == 0 && Float.compare(this.bottomLeft, canvasRoundedCorners.bottomLeft) == 0 && Float.compare(this.bottomRight, canvasRoundedCorners.bottomRight) == 0;
    }

    public int hashCode() {
        // Folds the four floatToIntBits values in constructor order, multiplying the running total
        // by 31 before adding each next field, so corner order affects the result.
        return (((((Float.floatToIntBits(this.topLeft) * 31) + Float.floatToIntBits(this.topRight)) * 31) + Float.floatToIntBits(this.bottomLeft)) * 31) + Float.floatToIntBits(this.bottomRight);
    }

    public String toString() {
        return "CanvasRoundedCorners(topLeft=" + this.topLeft + ", topRight=" + this.topRight + ", bottomLeft=" + this.bottomLeft + ", bottomRight=" + this.bottomRight + ')';
    }
}
