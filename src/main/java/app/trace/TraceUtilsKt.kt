/*
 * Wraps a rule in one CloggedTrace and passes that same instance to each listener, in list order.
 */
package app.trace

import app.tracing.CloggedTrace

fun TraceRegistry.notifyListeners(traceRule: ConfigRule) {
    val trace = CloggedTrace(traceRule)
    TraceRegistry.getTraces().onEach {
        it.invoke(trace)
    }
}
