/*
 * Applies a CanvasConfig to an image request builder: delay and duration from resource ids, a fade
 * or no-crossfade transition, the tag and, when a style is present, layout via applyLayout.
 * applyLayout sets target size and scale and assembles one list of transformations from the style.
 * It then appends a rounded-corner step built from the padding before handing the list to the
 * builder.
 */
package com.quanerex.android.everest_canvas.core.service;

import app.canvas.CanvasResizing;
import app.canvas.CanvasRoundedCorners;
import app.canvas.ResourceValue;

import app.canvas2.CanvasConfig;
import app.canvas2.CanvasStyle;

import com.quanerex.android.everest_canvas.core.base.size.CanvasScale;
import com.quanerex.android.everest_canvas.core.model.CanvasCustomShape;

import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt___CollectionsKt;

import requestconfig.RequestConfigurator;

import size.Size;

import app.transform.DefaultTransformationFactory;
import app.transform.TransformationsKt;

import request.executor.FadeTransition;

public final class ImageRequestConfigurator implements RequestConfigurator {
    public final void applyLayout(com.quanerex.android.everest_canvas.core.base.request.ImageRequest.Builder builder, CanvasStyle canvasStyle) {
        CanvasResizing dimensions = canvasStyle.getDimensions();
        if (dimensions != null) {
            // Width and height are truncated to int first, so a value below 1, such as 0.6, counts
            // as zero. If either side is not positive, the request keeps the image's original size
            // instead of a fixed size.
            if (((int) dimensions.getWidth()) <= 0 || ((int) dimensions.getHeight()) <= 0) {
                builder.targetSize(Size.ORIGINAL);
            } else {
                builder.size((int) dimensions.getWidth(), (int) dimensions.getHeight());
            }
        }
        CanvasScale scale = canvasStyle.getScale();
        if (scale != null) {
            // Only FILL is kept as FILL; every other non-null scale is sent as FIT. A null scale
            // leaves the builder's scale untouched.
            builder.scale(scale == CanvasScale.FILL ? CanvasScale.FILL : CanvasScale.FIT);
        }
        List transformations;
        // A shape selects shape transformations; without one, plain transformations are built from
        // the visible flag. In both paths a missing rotation, stroke width or opacity becomes 0,
        // so an unset opacity is passed as 0, not 1. A missing interactive or visible flag becomes
        // false.
        if (canvasStyle.getShape() != null) {
            DefaultTransformationFactory defaultTransformationFactory = new DefaultTransformationFactory();
            CanvasCustomShape canvasCustomShape = canvasStyle.getShape();
            Float rotation = canvasStyle.getRotation();
            float opacityValue = 0.0f;
            float rotationValue = rotation != null ? rotation.floatValue() : 0.0f;
            Boolean interactive = canvasStyle.getInteractive();
            boolean isInteractive = interactive != null ? interactive.booleanValue() : false;
            Float strokeWidth = canvasStyle.getStrokeWidth();
            float strokeWidthValue = strokeWidth != null ? strokeWidth.floatValue() : 0.0f;
            Float opacity = canvasStyle.getOpacity();
            if (opacity != null) {
                opacityValue = opacity.floatValue();
            }
            transformations = CollectionsKt___CollectionsKt.o1((Collection) TransformationsKt.createShapeTransformations(defaultTransformationFactory, canvasCustomShape, null, rotationValue, isInteractive, strokeWidthValue, opacityValue, canvasStyle.getFill(), canvasStyle.getZIndex(), 2, null));
        } else {
            DefaultTransformationFactory defaultTransformationFactory2 = new DefaultTransformationFactory();
            Boolean visible = canvasStyle.getVisible();
            boolean isVisible = visible != null ? visible.booleanValue() : false;
            Float rotation2 = canvasStyle.getRotation();
            float rotationValue2 = rotation2 != null ? rotation2.floatValue() : 0.0f;
            Boolean interactive2 = canvasStyle.getInteractive();
            boolean isInteractive2 = interactive2 != null ? interactive2.booleanValue() : false;
            Float strokeWidth2 = canvasStyle.getStrokeWidth();
            float strokeWidthValue2 = strokeWidth2 != null ? strokeWidth2.floatValue() : 0.0f;
            Float opacity2 = canvasStyle.getOpacity();
            float opacityValue2 = 0.0f;
            if (opacity2 != null) {
                opacityValue2 = opacity2.floatValue();
            }
            transformations = CollectionsKt___CollectionsKt.o1((Collection) TransformationsKt.createTransformations(defaultTransformationFactory2, isVisible, null, rotationValue2, isInteractive2, strokeWidthValue2, opacityValue2, canvasStyle.getFill(), canvasStyle.getZIndex(), 2, null));
        }
        CanvasRoundedCorners padding = canvasStyle.getPadding();
        // The padding's four values are used as corner radii in the order top-left, top-right,
        // bottom-left, bottom-right. This step is appended after the style transformations.
        if (padding != null) {
            transformations.add(new com.quanerex.android.everest_canvas.core.base.transform.RoundedCornersTransformation(padding.getTopLeft(), padding.getTopRight(), padding.getBottomLeft(), padding.getBottomRight()));
        }
        // An empty list leaves the builder's transformations as they were rather than replacing
        // them with nothing.
        if (!transformations.isEmpty()) {
            builder.transformations(transformations);
        }
    }

    @Override
    public void configure(com.quanerex.android.everest_canvas.core.base.request.ImageRequest.Builder builder, CanvasConfig canvasConfig) {
        ResourceValue delay = canvasConfig.getDelay();
        if (delay != null) {
            // Only the ResourceId form of ResourceValue is handled; any other subtype throws
            // NoWhenBranchMatchedException, and the same holds for duration below. A null delay or
            // duration is skipped.
            if (delay instanceof ResourceValue.ResourceId) {
                builder.delay(((ResourceValue.ResourceId)delay).getResourceId());
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        ResourceValue duration = canvasConfig.getDuration();
        if (duration != null) {
            if (duration instanceof ResourceValue.ResourceId) {
                builder.duration(((ResourceValue.ResourceId)duration).getResourceId());
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        // Reverse configs get a fade transition built from the config opacity, and all others turn
        // crossfade off. ImageRequestFactory sets the same before calling configure, so this
        // repeats it.
        if (canvasConfig.isReverse()) {
            builder.transitionFactory(new FadeTransition.Factory(canvasConfig.getOpacity(), false, 2, null));
        } else {
            builder.crossfade(false);
        }
        CanvasStyle style = canvasConfig.getStyle();
        if (style != null) {
            applyLayout(builder, style);
        }
        // The tag is set only when non-null, so a null tag here does not clear one already on the
        // builder.
        String tag = canvasConfig.getTag();
        if (tag != null) {
            builder.tag(tag);
        }
    }
}
