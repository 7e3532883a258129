package metrics

/**
 * A metrics service: counts a named metric with its tags.
 */
interface MetricsSignal {
    fun track(name: String, value: Long, map: Map<String, Any>?)
}
