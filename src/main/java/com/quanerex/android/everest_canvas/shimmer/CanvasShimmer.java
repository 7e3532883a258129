/*
 * Holds the shimmer's settings and turns them into the gradient that CanvasShimmerFrameLayout
 * paints over its children. updateColors and updatePositions fill the colors and positions arrays
 * that shaderFor hands to the gradient. The setters only store values, so a change to baseColor,
 * intensity or dropoff reaches the shader only after the matching update method runs.
 */
package com.quanerex.android.everest_canvas.shimmer;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * The shimmer's settings (shape, colours, geometry, timing) and the shader it paints with.
 * Written from its callers (uicomponents' ShimmerFrameLayout).
 */
public class CanvasShimmer {
    public static final int SHAPE_LINEAR = 0;
    public static final int SHAPE_RADIAL = 1;

    private int angle = 0;
    private int baseColor = 0x4cffffff;
    private int highlightColor = Color.WHITE;
    private int shape = SHAPE_LINEAR;
    private boolean autoStart = true;
    private long duration = 1000L;
    private float dropoff = 0.5f;
    private float intensity = 0f;
    private float tilt = 20f;
    private long repeatDelay = 0L;
    /**
     * The layout plays only ValueAnimator.REVERSE back and forth, so the default 1
     * (ValueAnimator.RESTART) starts each cycle over.
     */
    private int repeatMode = 1;

    /**
     * These are four gradient stops, visible within the package for shaderFor; colors and
     * positions pair up index by index.
     */
    final int[] colors = new int[4];
    final float[] positions = new float[4];

    public CanvasShimmer() {
        updateColors();
        updatePositions();
    }

    public int getAngle() { return angle; }
    public void setAngle(int angle) { this.angle = angle; }
    public int getBaseColor() { return baseColor; }
    public void setBaseColor(int baseColor) { this.baseColor = baseColor; }
    public int getShape() { return shape; }
    public void setShape(int shape) { this.shape = shape; }
    public boolean getAutoStart() { return autoStart; }
    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public float getDropoff() { return dropoff; }
    public void setDropoff(float dropoff) { this.dropoff = dropoff; }
    public float getIntensity() { return intensity; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
    public float getTilt() { return tilt; }
    public void setTilt(float tilt) { this.tilt = tilt; }
    public long getRepeatDelay() { return repeatDelay; }
    public void setRepeatDelay(int repeatDelay) { this.repeatDelay = repeatDelay; }
    public int getRepeatMode() { return repeatMode; }
    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }

    /** The band's colours: base at its edges, highlight in its middle. */
    public void updateColors() {
        colors[0] = baseColor;
        colors[1] = highlightColor;
        colors[2] = highlightColor;
        colors[3] = baseColor;
    }

    /** Where the highlight starts and ends inside the band, from intensity and dropoff. */
    public void updatePositions() {
        // With the defaults (intensity 0, dropoff 0.5) the stops are 0.25, 0.4995, 0.5005 and
        // 0.75: a thin highlight at the centre that fades to base over a quarter of the band on
        // each side. The max and min clamp large values; for example intensity 0.8 with dropoff
        // 0.5 gives 0 and 1 at the ends.
        positions[0] = Math.max((1f - intensity - dropoff) / 2f, 0f);
        positions[1] = Math.max((1f - intensity - 0.001f) / 2f, 0f);
        positions[2] = Math.min((1f + intensity + 0.001f) / 2f, 1f);
        positions[3] = Math.min((1f + intensity + dropoff) / 2f, 1f);
    }

    Shader shaderFor(int width, int height) {
        if (shape == SHAPE_RADIAL) {
            // The radius is half the larger side but at least 1, so a zero-sized view still gets a
            // positive radius.
            return new RadialGradient(width / 2f, height / 2f, Math.max(1f, Math.max(width, height) / 2f),
                colors, positions, Shader.TileMode.CLAMP);
        }
        // Only 90 and 270 run the gradient top to bottom; every other angle runs it left to right,
        // and the slant comes from the tilt applied when drawing.
        boolean vertical = angle == 90 || angle == 270;
        return new LinearGradient(0, 0, vertical ? 0 : width, vertical ? height : 0,
            colors, positions, Shader.TileMode.CLAMP);
    }
}
