/*
 * Holds one process-wide interceptor, which starts as a PassThroughInterceptor.
 */
package app.events

import app.network4.ClientInterceptor
import app.network4.PassThroughInterceptor

object InstrumentationHolder : ResultListener {

    var instrumentation: ClientInterceptor = PassThroughInterceptor()
        private set

    override fun onResult(instrumentation: ClientInterceptor) {
        // The given interceptor replaces the held one only when the held one is a
        // ClientConfigurer; otherwise the call is ignored.
        if (this.instrumentation !is ClientConfigurer) return
        this.instrumentation = instrumentation
    }
}
