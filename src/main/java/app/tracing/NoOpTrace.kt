/*
 * Implements Trace so that start, stop and attribute writes all do nothing and throw no exception.
 */
package app.tracing

import app.trace.Attributes
import app.trace.Metrics
import app.trace.Trace

class NoOpTrace(private val name: String) : Trace {

    override val attributes: Attributes = NoOpAttributes()

    override fun start() {
        /* no op */
    }

    private val metrics: Metrics? =
        NoOpMetrics()

    class NoOpMetrics : Metrics

    override fun stop() {
        /* no op */
    }

    /**
     * Accepts and discards every attribute, including null values.
     */
    class NoOpAttributes : Attributes {
        override fun set(name: String, value: String?) {
            /* no-op */
        }
    }
}
