/*
 * Describes a span to create: operation name, optional parent, initial tags and start time.
 */
package com.quanerex.android.app_monitoring.core.services.tracer

import java.io.Serializable
import java.util.Date

data class SpanData(
    val operationName: String,
    val childOf: Tracer? = null,
    val tags: Map<String, Serializable>? = null,
    val startTime: Date? = null
)
