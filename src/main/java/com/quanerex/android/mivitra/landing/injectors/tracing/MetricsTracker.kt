/*
 * Wraps TraceRegistry traces and keeps at most one per WebviewMetrics name. Start, attribute and
 * stop calls find the trace by that name and do nothing if none was started.
 */
package com.quanerex.android.mivitra.landing.injectors.tracing

import app.trace.ConfigRule
import app.trace.TraceRegistry

internal class MetricsTracker {
    private var metrics = HashMap<String, ConfigRule?>()
    private val enabled: Boolean

    init {
        // An IllegalStateException from the registry counts as disabled, so no trace is ever
        // created.
        enabled = try {
            TraceRegistry.isEnabled()
        } catch (e: IllegalStateException) {
            false
        }
    }

    fun clear() = metrics.clear()

    fun addAttributes(param: WebviewMetrics, attributes: Map<String, String>) {
        metrics[param.name]?.trace?.run {
            // Both context keys are set to null first, so entries in the given map with those
            // names win.
            setAttribute("caller_context", null)
            setAttribute("screen_context", null)
            attributes.forEach { (name, value) ->
                setAttribute(name, value.toString())
            }
        }
    }

    fun startTracking(param: WebviewMetrics): Boolean {
        if (!enabled) {
            return false
        }
        metrics[param.name] = TraceRegistry.createTrace(param.value)
        metrics[param.name]?.start()
        return true
    }

    fun stopTracking(param: WebviewMetrics) {
        metrics[param.name]?.stop()
    }
}
