/*
 * Immutable width and height pair compared by value; equality uses Float.compare per field and
 * hashCode combines each field's floatToIntBits, which keeps the two consistent.
 */
package app.canvas;

public final class CanvasResizing {
    public final float height;
    public final float width;

    public CanvasResizing(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getWidth() {
        return this.width;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CanvasResizing)) {
            return false;
        }
        CanvasResizing canvasResizing = (CanvasResizing) obj;
        return Float.compare(this.width, canvasResizing.width) == 0 && Float.compare(this.height, canvasResizing.height) == 0;
    }

    public int hashCode() {
        // Width is weighted by 31 before height is added, so swapping the two values usually
        // changes the hash; int overflow simply wraps.
        return (Float.floatToIntBits(this.width) * 31) + Float.floatToIntBits(this.height);
    }

    public String toString() {
        return "CanvasResizing(width=" + this.width + ", height=" + this.height + ')';
    }
}
