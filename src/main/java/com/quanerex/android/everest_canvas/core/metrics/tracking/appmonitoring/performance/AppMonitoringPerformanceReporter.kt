/*
 * Turns CanvasMetrics into a flat attribute map under keys prefixed everest_canvas. and sends it
 * to one monitoring channel per outcome. Success goes to ContainerHolder.settings as an INFO log
 * event, failure goes to ContainerHolder.rum as a custom action, and error goes to
 * ContainerHolder.config.logError together with the throwable. All three paths share
 * buildAttributes and return the same map they sent, so callers see exactly what was reported.
 */
package com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.performance

import app.listeners.LogEvent
import app.logging.ContainerHolder
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import listener.CustomAction

class AppMonitoringPerformanceReporter: CanvasMetricsFactory {

    private val keyPrefix = "everest_canvas."
    private val loadImageTimeKey = "${keyPrefix}load_image_time"
    private val moduleNameKey = "${keyPrefix}module_name"
    private val componentNameKey = "${keyPrefix}component_name"
    private val resourceTypeKey = "${keyPrefix}resource_type"
    private val imageFormatKey = "${keyPrefix}image_format"
    private val errorKey = "${keyPrefix}error"
    private val projectKey = "${keyPrefix}project"
    private val contextKey = "${keyPrefix}context"

    override fun buildSuccessMetrics(
        elapsedTime: Double,
        imageFormat: String,
        metrics: CanvasMetrics
    ): Map<String, Any?> {
        val attributes = buildAttributes(
            elapsedTime = elapsedTime,
            imageFormat = imageFormat,
            metrics = metrics
        )

        ContainerHolder.settings.addLogger(
            LogEvent(
                severity = LogSeverityLevel.INFO,
                message = "EverestCanvas - Load Image Time Tracking",
                attributes = attributes
            )
        )
        return attributes
    }

    override fun buildFailureMetrics(elapsedTime: Double, imageFormat: String, metrics: CanvasMetrics): Map<String, Any?> {
        val attributes = buildAttributes(
            elapsedTime = elapsedTime,
            imageFormat = imageFormat,
            metrics = metrics
        )
        // Custom action elements are strings, so every value passes through toString. Enum values
        // become their constant names, such as CANVAS_COMPOSE, rather than their value strings,
        // and null values become the text null.
        ContainerHolder.rum.onChanged(
            CustomAction(
                name = "EverestCanvas - Load Image Time Tracking",
                elements = attributes.mapValues { it.value.toString() }
            )
        )
        return attributes
    }

    override fun buildErrorMetrics(error: Error, metrics: CanvasMetrics): Map<String, Any?> {
        val attributes = buildAttributes(
            metrics = metrics,
            error = error
        )
        ContainerHolder.config.logError(
           throwable = error,
           attributes = attributes
        )
        return attributes
    }

    /**
     * Returns a read-only map that iterates in insertion order. The first six keys are present on
     * every path, even when their value is null.
     */
    private fun buildAttributes(
        elapsedTime: Double? = null,
        imageFormat: String? = null,
        metrics: CanvasMetrics,
        error: Error? = null
    ): Map<String, Any?> {
        val attributes = buildMap<String, Any?> {
            // This is null on the error path, since buildErrorMetrics passes no elapsed time.
            put(loadImageTimeKey, elapsedTime)
            put(moduleNameKey, metrics.module)
            put(componentNameKey, metrics.component)
            put(resourceTypeKey, metrics.resourceType)
            put(projectKey, metrics.canvasContext.project)
            put(contextKey, metrics.canvasContext.context)

            // Image format is recorded only for remote images. With resource type LOCAL_STANDARD
            // and format png, no image_format key is added, and a null resource type also skips
            // it.
            if (metrics.resourceType == CanvasMetrics.ResourceType.REMOTE_IMAGE && imageFormat != null) {
                put(imageFormatKey, imageFormat)
            }

            if (error != null) {
                // The stored message may itself be null if the error carries none.
                put(errorKey, error.localizedMessage)
            }
        }
        return attributes
    }

    companion object
}
