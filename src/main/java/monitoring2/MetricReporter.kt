/*
 * Records measurements on the lazily created "AppMonitoring" Meter: track and incrementCounter add
 * to a long counter, recordHistogram records into a double histogram. Each name's instrument is
 * built on first use and cached in a concurrent map for later calls. Every measurement carries the
 * provider's session attributes merged with the caller's extra map, both rebuilt on each call.
 */
package monitoring2

import metrics.MetricsSignal
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.metrics.DoubleHistogram
import io.opentelemetry.api.metrics.LongCounter
import io.opentelemetry.api.metrics.Meter
import app.monitoring.provider.Telemetry
import app.monitoring5.DataUtils
import app.monitoring5.MonitoringUtils
import app.telemetry.attributes.SessionAttributesProvider
import java.util.concurrent.ConcurrentHashMap

class MetricReporter(
    private val attributesProvider: SessionAttributesProvider,
) : MetricsSignal {

    companion object {
        private fun createMeter(): Meter {
            return Telemetry.getInstance().meter("AppMonitoring")
        }
    }

    /**
     * Renames the JVM getter of this delegated property so it does not clash with the explicit
     * getMeter function.
     */
    @get:JvmName("lazyMeter")
    private val meter by lazy { createMeter() }
    private val longCounters = ConcurrentHashMap<String, LongCounter>()
    private val doubleHistograms = ConcurrentHashMap<String, DoubleHistogram>()

    fun recordHistogram(name: String, value: Double, extra: Map<String, Any>?) {
        val attributes = buildAttributes(extra)
        val histogram = doubleHistograms[name]
            ?: getOrCreateDoubleHistogram(name)
        histogram.record(value, attributes)
    }

    override fun track(name: String, value: Long, map: Map<String, Any>?) {
        incrementCounter(name, value, map)
    }

    fun incrementCounter(name: String, value: Long, extra: Map<String, Any>?) {
        val attributes = buildAttributes(extra)
        val counter = longCounters[name]
            ?: getOrCreateLongCounter(name)
        counter.add(value, attributes)
    }

    /**
     * Concurrent first calls may each build a counter, but putIfAbsent keeps one and the re-read
     * returns it, so all callers share one instance per name.
     */
    private fun getOrCreateLongCounter(name: String): LongCounter {
        var counter = getMeter().counterBuilder(name).build()
        longCounters.putIfAbsent(name, counter)
        longCounters[name]?.let { counter = it }
        return counter
    }

    /**
     * Same race handling as getOrCreateLongCounter.
     */
    private fun getOrCreateDoubleHistogram(name: String): DoubleHistogram {
        var histogram = getMeter().histogramBuilder(name).build()
        doubleHistograms.putIfAbsent(name, histogram)
        doubleHistograms[name]?.let { histogram = it }
        return histogram
    }


    /**
     * A null extra map is treated as empty.
     */
    private fun buildAttributes(extra: Map<String, Any>?): Attributes {
        val extraAttributes = MonitoringUtils.buildAttributes(extra.orEmpty())
        val generalAttributes = attributesProvider.buildSessionAttributes()
        return DataUtils.mergeAttributes(generalAttributes, extraAttributes)
    }

    private fun getMeter(): Meter {
        return meter
    }
}
