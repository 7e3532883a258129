/*
 * Forwards named counts with optional attributes to MetricsSignal; the count defaults to 1.
 */
package app.monitoring6

import metrics.MetricsSignal

class MetricsTracker(private val metrics: MetricsSignal) {

    fun track(
        name: String,
        value: Long = 1,
        map: Map<String, Any>? = emptyMap()
    ) {
        metrics.track(name, value, map)
    }

    companion object
}
