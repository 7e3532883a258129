/*
 * Contract for turning image styling parameters into a list of transformations: getTransformations
 * chooses between a circle and rounded corners by a flag, while getShapedTransformations takes a
 * CanvasCustomShape instead.
 */
package app.transform;

import app.canvas.CanvasElevation;
import com.quanerex.android.everest_canvas.core.model.CanvasCustomShape;

import java.util.List;

public interface TransformationFactory {
    List getTransformations(boolean circular, float[] cornerRadius, float blur, boolean grayscale,
                            float alpha, float shadow, CanvasElevation elevation, Integer color);

    List getShapedTransformations(CanvasCustomShape shape, float[] cornerRadius, float blur, boolean grayscale,
                                  float alpha, float shadow, CanvasElevation elevation, Integer color);
}
