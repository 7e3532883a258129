/*
 * Contract for turning an Error, or a named numeric value, together with CanvasMetrics into an
 * untyped Map for error, failure or success reporting.
 */
package com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.performance;

import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics;

import java.util.Map;

public interface CanvasMetricsFactory {
    Map buildErrorMetrics(Error error, CanvasMetrics canvasMetrics);

    Map buildFailureMetrics(double value, String name, CanvasMetrics canvasMetrics);

    Map buildSuccessMetrics(double value, String name, CanvasMetrics canvasMetrics);
}
