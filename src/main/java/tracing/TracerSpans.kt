package tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

/**
 * Child spans of the viewability events trace, one per call into the OM SDK session.
 */
object TracerSpans {
    fun startSession(parent: Tracer): Tracer = TracerBuilder("start_session", parent).build()

    fun stopSession(parent: Tracer): Tracer = TracerBuilder("stop_session", parent).build()

    fun registerView(parent: Tracer): Tracer = TracerBuilder("register_view", parent).build()

    fun sendEvent(parent: Tracer): Tracer = TracerBuilder("send_event", parent).build()
}
