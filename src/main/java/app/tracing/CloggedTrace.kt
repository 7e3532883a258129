package app.tracing

import app.trace.Attributes
import app.trace.Trace

/**
 * Represents a trace in a specific state in which its configured and fixed and the
 * start/stop operations are not allowed.
 */
class CloggedTrace(private val trace: Trace) : Trace {

    /**
     * Attributes stay readable and writable through the wrapped trace even though timing is
     * locked.
     */
    override val attributes: Attributes
        get() = trace.attributes

    /**
     * Start and stop always throw, so callers must not drive a clogged trace's lifecycle.
     */
    override fun start() {
        throw IllegalStateException("This type of trace doesn't allow start/stop ops. as it's in a clogged state")
    }

    override fun stop() {
        throw IllegalStateException("This type of trace doesn't allow start/stop ops. as it's in a clogged state")
    }
}
