package tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

/**
 * Child spans of the viewability session trace, around creating a session.
 */
object TracerScope {
    fun createTracer(parent: Tracer): Tracer = TracerBuilder("create_session", parent).build()

    fun createChildTracer(parent: Tracer): Tracer = TracerBuilder("create_session_by_view", parent).build()

    fun createSessionSpan(parent: Tracer): Tracer = TracerBuilder("create_session", parent).build()

    fun adSessionByViewSpan(parent: Tracer): Tracer = TracerBuilder("create_session_by_view", parent).build()
}
