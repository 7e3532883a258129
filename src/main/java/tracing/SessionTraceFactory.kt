package tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

/**
 * Child spans of the viewability events trace for the OM SDK session's calls, and the end mark of
 * the session trace.
 */
object SessionTraceFactory {
    fun eventsSpan(parent: Tracer): Tracer = TracerBuilder("events", parent).build()

    fun eventsLegacySpan(parent: Tracer): Tracer = TracerBuilder("events_legacy", parent).build()

    fun sessionEventsSpan(parent: Tracer): Tracer = TracerBuilder("session_events", parent).build()

    fun sessionEventsLegacySpan(parent: Tracer): Tracer = TracerBuilder("session_events_legacy", parent).build()

    fun onSessionEnd(sessionTrace: Tracer) {
        sessionTrace.addLabel("session", "end")
    }
}
