/*
 * Ends a performance flow for a canvas resource. The flow name comes from the source string only
 * when the resource is a remote image.
 */
package app.canvas.metrics;

import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics;
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.performance.PerformanceTracker;

import kotlin.text.StringsKt__StringsKt;

public abstract class CanvasMetricsKt {
    /**
     * Neither argument object is checked, so a null tracker or metrics object throws. The same
     * metrics object is passed on to endFlowTime unchanged.
     */
    public static final void trackImageMetrics(PerformanceTracker performanceTracker, String source, CanvasMetrics canvasMetrics) {
        // Any resource type other than REMOTE_IMAGE keeps this initial value as the flow name.
        String flowName = "";
        if (canvasMetrics.getResourceType() == CanvasMetrics.ResourceType.REMOTE_IMAGE) {
            flowName = substringAfterLastDotOrUnknown(source);
        }
        performanceTracker.endFlowTime(flowName, canvasMetrics);
    }

    /**
     * Computes the flow name that trackImageMetrics uses for remote images.
     */
    public static final String substringAfterLastDotOrUnknown(String source) {
        return StringsKt__StringsKt.U0(source, '.', "unknown");
    }
}
