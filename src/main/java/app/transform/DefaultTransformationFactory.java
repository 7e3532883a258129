/*
 * Builds an ordered list of image transformations from styling parameters, adding each one only
 * when its parameter asks for an effect. Both methods add corner rounding first, then blur,
 * grayscale, alpha, shadow and color in that order. getShapedTransformations also appends a shape
 * transformation at the end. The shape decides whether rounding applies: a circle replaces it in
 * getTransformations, and circular shapes suppress it in getShapedTransformations.
 */
package app.transform;

import com.quanerex.android.everest_canvas.core.base.transform.BlurTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.CircleClampTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.CircleTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.ColorTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.GrayscaleTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.AlphaTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.RoundedCornersTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.ShadowTransformation;
import com.quanerex.android.everest_canvas.core.base.transform.SquareTransformation;
import com.quanerex.android.everest_canvas.core.model.CanvasCustomShape;

import app.canvas.CanvasElevation;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class DefaultTransformationFactory implements TransformationFactory {

    @Override
    public List getTransformations(boolean circular, float[] cornerRadius, float blur, boolean grayscale,
                                        float alpha, float shadow, CanvasElevation elevation, Integer color) {
        List transformations = new ArrayList();
        // When circular is true the radii array is never read, so it may be null; otherwise a null
        // array throws at its length.
        if (!circular) {
            float[] radii = cornerRadius;
            int count = cornerRadius.length;

            // Scans for the first positive radius; for {0, 8} it stops at index 1 and adds one
            // rounded-corners transformation with radii 0, 8, 0, 0. An array of only zeros or
            // negatives adds nothing.
            for (int index = 0; index < count; ++index) {
                float value = radii[index];
                if (value > 0.0F) {
                    // Corners come from fixed positions in the order top-left, top-right,
                    // bottom-right, bottom-left; entries past the fourth are ignored and missing
                    // ones become 0.
                    float topLeftRadius = cornerRadius.length > 0 ? cornerRadius[0] : 0.0F;
                    float topRightRadius = cornerRadius.length > 1 ? cornerRadius[1] : 0.0F;
                    float bottomRightRadius = cornerRadius.length > 2 ? cornerRadius[2] : 0.0F;
                    float bottomLeftRadius = cornerRadius.length > 3 ? cornerRadius[3] : 0.0F;
                    transformations.add(new RoundedCornersTransformation(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                    break;
                }
            }
        } else {
            transformations.add(new CircleTransformation());
        }

        if (blur > 0.0F) {
            // The cast truncates toward zero, so a blur of 2.7 is passed as 2.
            transformations.add(new BlurTransformation((int) blur));
        }

        if (grayscale) {
            transformations.add(new GrayscaleTransformation());
        }

        // An alpha of exactly 0 is treated as unset and adds nothing.
        if (alpha > 0.0F) {
            transformations.add(new AlphaTransformation(alpha));
        }

        // A shadow is added with zero size when only an elevation is given.
        if (shadow > 0.0F || elevation != null) {
            transformations.add(new ShadowTransformation(shadow, elevation));
        }

        if (color != null) {
            transformations.add(new ColorTransformation(color));
        }

        return transformations;
    }

    @Override
    public List getShapedTransformations(CanvasCustomShape shape, float[] cornerRadius,
                                              float blur, boolean grayscale, float alpha, float shadow,
                                              CanvasElevation elevation, Integer color) {
        List transformations = new ArrayList<>();
        // Here the radii are always scanned, so a null array throws even for circular shapes.
        for (float v : cornerRadius) {
            if (v > 0.0F) {
                // With a circular shape the first positive radius still ends the loop but adds no
                // rounding. SQUARE keeps rounding, so a square with radius 4 gets both the
                // rounded-corners and the square transformation.
                if (isNotCircular(shape)) {
                    float topLeftRadius = cornerRadius.length > 0 ? cornerRadius[0] : 0.0F;
                    float topRightRadius = cornerRadius.length > 1 ? cornerRadius[1] : 0.0F;
                    float bottomRightRadius = cornerRadius.length > 2 ? cornerRadius[2] : 0.0F;
                    float bottomLeftRadius = cornerRadius.length > 3 ? cornerRadius[3] : 0.0F;
                    transformations.add(new RoundedCornersTransformation(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                }
                break;
            }
        }

        if (blur > 0.0F) {
            transformations.add(new BlurTransformation((int) blur));
        }

        if (grayscale) {
            transformations.add(new GrayscaleTransformation());
        }

        if (alpha > 0.0F) {
            transformations.add(new AlphaTransformation(alpha));
        }

        if (shadow > 0.0F || elevation != null) {
            transformations.add(new ShadowTransformation(shadow, elevation));
        }

        if (color != null) {
            transformations.add(new ColorTransformation(color));
        }

        // A null shape adds no shape transformation, leaving only the effects above.
        if (shape != null) {
            switch (shape) {
                case SQUARE:
                    transformations.add(new SquareTransformation());
                    break;
                case CIRCULAR:
                    transformations.add(new CircleTransformation());
                    break;
                case CIRCULAR_CLAMP:
                    transformations.add(new CircleClampTransformation());
                    break;
                // Any shape constant other than the three handled ones throws
                // NoWhenBranchMatchedException.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return transformations;
    }

    /**
     * A null shape counts as not circular, so rounding applies when no shape is given.
     */
    public final boolean isNotCircular(CanvasCustomShape shape) {
        return shape == null || (shape != CanvasCustomShape.CIRCULAR && shape != CanvasCustomShape.CIRCULAR_CLAMP);
    }
}
