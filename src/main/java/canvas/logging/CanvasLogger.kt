/*
 * Forwards canvas performance and error metrics to the metrics factory, or only writes a local
 * Logcat line, depending on remote config flags. The flags are getters, so config is queried again
 * on each call and a flag change applies without recreating the logger. Each send method picks
 * exactly one path per call. The metrics factory defaults to the app-monitoring reporter but can
 * be injected.
 */
package canvas.logging

import android.util.Log
import app.canvas2.CanvasConfig
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.performance.AppMonitoringPerformanceReporter
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.performance.CanvasMetricsFactory

internal class CanvasLogger(
    private val config: CanvasConfig,
    private val performanceLogger: CanvasMetricsFactory = AppMonitoringPerformanceReporter()
) {

    /**
     * Every flag defaults to false, so a config without these keys sends nothing to the metrics
     * factory.
     */
    private val isErrorTrackingEnabled get() = config.getBoolean("is_everest_canvas_tracks_errors_enabled", false)
    private val isTrackingEnabled get() = config.getBoolean("is_everest_canvas_tracks_enabled", false)
    private val isRumMigrationEnabled get() = config.getBoolean("is_everest_canvas_tracks_rum_migration_enabled", false)

    fun sendPerformanceLog(interactionTime: Double, status: String, auxData: CanvasMetrics) {
        if (isTrackingEnabled) {
            // The RUM-migration flag only matters when tracking is on. It selects between
            // buildFailureMetrics and buildSuccessMetrics, and each branch logs a differently
            // prefixed line with the same fields.
            if (isRumMigrationEnabled) {
                performanceLogger.buildFailureMetrics(interactionTime, status, auxData)
                Log.i(
                    "Canvas-Logger-Performance",
                    "sendTrackWithRUM: $interactionTime - " +
                            "format:$status - " +
                            "module:${auxData.module} - " +
                            "component:${auxData.component} - " +
                            "resourceType:${auxData.resourceType}"
                )
            } else {
                performanceLogger.buildSuccessMetrics(interactionTime, status, auxData)
                Log.i(
                    "Canvas-Logger-Performance",
                    "sendTrack: $interactionTime - " +
                            "format:$status - " +
                            "module:${auxData.module} - " +
                            "component:${auxData.component} - " +
                            "resourceType:${auxData.resourceType}"
                )
            }
        } else {
            // The message names isSendTrackEnabled, but the flag actually read is
            // is_everest_canvas_tracks_enabled.
            Log.i(
                "Canvas-Logger-Performance",
                "AppMonitoring log not sent, isSendTrackEnabled is false"
            )
        }
    }

    fun sendErrorLog(modules: Error, auxData: CanvasMetrics) {
        // When error tracking is enabled, the error goes only to the factory and nothing is
        // written to Logcat. When disabled, it is only logged locally.
        if (isErrorTrackingEnabled) {
            performanceLogger.buildErrorMetrics(modules, auxData)
        } else {
            Log.i(
                "Canvas-Logger-Error",
                "error: $modules - " +
                        "module:${auxData.module} - " +
                        "component:${auxData.component} - " +
                        "resourceType:${auxData.resourceType}"
            )
        }
    }
}
