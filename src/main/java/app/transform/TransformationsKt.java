/*
 * Default-argument helpers for TransformationFactory. Each bit of mask marks one parameter to
 * replace with its default before the call is forwarded to the factory. The defaults are no shape
 * or not circular, four zero radii, no blur, no grayscale, zero alpha, zero shadow, no elevation
 * and no tint.
 */
package app.transform;

import app.canvas.CanvasElevation;
import com.quanerex.android.everest_canvas.core.model.CanvasCustomShape;

import java.util.List;

public abstract class TransformationsKt {

    public static List getShapedTransformations(TransformationFactory factory, CanvasCustomShape shape, float[] cornerRadius, float blur, boolean grayscale, float alpha, float shadow, CanvasElevation elevation, Integer tintColor, int mask, Object marker) {
        // A non-null marker is rejected with UnsupportedOperationException; only a null marker
        // lets the defaults be applied.
        if(marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransformations");
        } else {
            // Bits map to parameters in order: 1 shape, 2 cornerRadius, 4 blur, 8 grayscale, 16
            // alpha, 32 shadow, 64 elevation, 128 tintColor. For example, mask 6 (2 | 4) resets
            // the radii and blur and keeps the rest; bits above 128 are ignored.
            if((mask & 1) != 0) {
                shape = null;
            }

            if((mask & 2) != 0) {
                // The default of four zero radii makes the factory add no rounding.
                float[] radii = new float[4];

                for(int index = 0; index < radii.length; ++index) {
                    radii[index] = 0.0F;
                }

                cornerRadius = radii;
            }

            if((mask & 4) != 0) {
                blur = 0.0F;
            }

            if((mask & 8) != 0) {
                grayscale = false;
            }

            if((mask & 16) != 0) {
                alpha = 0.0F;
            }

            if((mask & 32) != 0) {
                shadow = 0.0F;
            }

            if((mask & 64) != 0) {
                elevation = (CanvasElevation)null;
            }

            if((mask & 128) != 0) {
                tintColor = null;
            }

            return factory.getShapedTransformations(shape, cornerRadius, blur, grayscale, alpha, shadow, elevation, tintColor);
        }
    }

    public static List getTransformations(TransformationFactory factory, boolean circular, float[] cornerRadius, float blur, boolean grayscale, float alpha, float shadow, CanvasElevation elevation, Integer tintColor, int mask, Object marker) {
        if(marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransformations");
        } else {
            // Same bit layout as above, with bit 1 resetting circular to false.
            if((mask & 1) != 0) {
                circular = false;
            }

            if((mask & 2) != 0) {
                float[] radii = new float[4];

                for(int index = 0; index < radii.length; ++index) {
                    radii[index] = 0.0F;
                }

                cornerRadius = radii;
            }

            if((mask & 4) != 0) {
                blur = 0.0F;
            }

            if((mask & 8) != 0) {
                grayscale = false;
            }

            if((mask & 16) != 0) {
                alpha = 0.0F;
            }

            if((mask & 32) != 0) {
                shadow = 0.0F;
            }

            if((mask & 64) != 0) {
                elevation = (CanvasElevation)null;
            }

            if((mask & 128) != 0) {
                tintColor = null;
            }

            // With mask 255 every argument is replaced, so the factory returns an empty list.
            return factory.getTransformations(circular, cornerRadius, blur, grayscale, alpha, shadow, elevation, tintColor);
        }
    }

}
