/*
 * Collects optional visual settings for a canvas element in a mutable object whose setters each
 * return this for chaining. Every field stays null until its setter runs, so readers can tell an
 * unset value from zero or false. Most setters box the argument as given, with no range check.
 * setCustomShape instead parses a string through CanvasShapeParser, and setDimensions and
 * setPadding build CanvasResizing and CanvasRoundedCorners objects.
 */
package app.canvas2;

import app.canvas.CanvasElevation;
import app.canvas.CanvasResizing;
import app.canvas.CanvasRoundedCorners;
import app.canvas.CanvasShapeParser;

import com.quanerex.android.everest_canvas.core.base.size.CanvasScale;
import com.quanerex.android.everest_canvas.core.model.CanvasCustomShape;

public final class CanvasStyle {
    public Float opacity;
    public Float rotation;
    public CanvasElevation fill;
    public Integer zIndex;
    public Float strokeWidth;
    public Boolean visible;
    public CanvasCustomShape customShape;
    public CanvasScale scale;
    public CanvasRoundedCorners padding;
    public Boolean interactive;
    public CanvasResizing dimensions;

    public final Float getOpacity() {
        return opacity;
    }

    public final CanvasRoundedCorners getPadding() {
        return padding;
    }

    public final CanvasCustomShape getCustomShape() {
        return customShape;
    }

    public final Float getStrokeWidth() {
        return strokeWidth;
    }

    public final CanvasElevation getFill() {
        return fill;
    }

    public final CanvasResizing getDimensions() {
        return dimensions;
    }

    public final Float getRotation() {
        return rotation;
    }

    public final CanvasScale getScale() {
        return scale;
    }

    public final Integer getZIndex() {
        return zIndex;
    }

    public final Boolean getVisible() {
        return visible;
    }

    public final Boolean getInteractive() {
        return interactive;
    }

    /**
     * Parsing happens here, once per call, and its result replaces any earlier shape. The string
     * itself is not kept.
     */
    public final  CanvasStyle setCustomShape(String shape) {
        this.customShape = CanvasShapeParser.parseShape(shape);
        return this;
    }

    /**
     * Sets size and scale together, so every call replaces both. The scale is stored as passed.
     */
    public final  CanvasStyle setDimensions(float width, 
                                            float height, 
                                            CanvasScale scale) {
        this.dimensions = new CanvasResizing(width, height);
        this.scale = scale;
        return this;
    }

    public final  CanvasStyle setRotation(float value) {
        this.rotation = Float.valueOf(value);
        return this;
    }

    /**
     * The arguments reach CanvasRoundedCorners in the same end, bottom, start, top order they
     * arrive in, so callers must pass them in that order.
     */
    public final  CanvasStyle setPadding(float padEnd, 
                                          float padBottom, 
                                          float padStart, 
                                          float padTop) {
        this.padding = new CanvasRoundedCorners(padEnd, padBottom, padStart, padTop);
        return this;
    }

    public final  CanvasStyle setFill(CanvasElevation canvasFill) {
        this.fill = canvasFill;
        return this;
    }

    /**
     * Stores a float opacity with no bounds check. It is separate from the int opacity in
     * CanvasConfig, which defaults to 100.
     */
    public final  CanvasStyle setOpacity(float value) {
        this.opacity = Float.valueOf(value);
        return this;
    }

    public final  CanvasStyle setStrokeWidth(float value) {
        this.strokeWidth = Float.valueOf(value);
        return this;
    }

    public final  CanvasStyle setInteractive(boolean value) {
        this.interactive = Boolean.valueOf(value);
        return this;
    }

    
    public final  CanvasStyle setZIndex(int value) {
        this.zIndex = Integer.valueOf(value);
        return this;
    }

    
    public final  CanvasStyle setVisible(boolean value) {
        this.visible = Boolean.valueOf(value);
        return this;
    }
}
