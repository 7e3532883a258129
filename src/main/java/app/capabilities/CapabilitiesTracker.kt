/*
 * Traces one dynamic capabilities collection as a span: startCollection creates the tracer, and
 * finishCollection or reportTimeout finishes it. Before any start, both do nothing.
 */
package app.capabilities

import app.logging.ContainerHolder
import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

class CapabilitiesTracker {


    var tracer: Tracer? = null

    fun reportTimeout() {
        // The label is added before finishing so the timeout reason is recorded on the span.
        tracer?.let {
            it.addLabel(
                "Timeout",
                "Dynamic Capabilities collection timed out."
            )
            it.finish()
        }
    }

    fun startCollection() {
        tracer = ContainerHolder.traces.createTracer(SpanData(operationName = "DeviceCapabilitiesServerSideData"))
    }

    fun finishCollection() {
        tracer?.finish()
    }

    companion object {

    }
}
