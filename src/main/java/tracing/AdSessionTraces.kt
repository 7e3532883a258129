package tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

/**
 * Child spans around building each object of an OM SDK ad session.
 */
fun startAdSessionTrace(parent: Tracer): Tracer = TracerBuilder("ad_session", parent).build()

fun startAdEventsTrace(parent: Tracer): Tracer = TracerBuilder("ad_events", parent).build()

fun startAdSessionConfigurationTrace(parent: Tracer): Tracer = TracerBuilder("ad_session_configuration", parent).build()

fun startAdSessionContextTrace(parent: Tracer): Tracer = TracerBuilder("ad_session_context", parent).build()
