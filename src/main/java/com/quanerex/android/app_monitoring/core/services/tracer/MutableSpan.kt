/*
 * Defines a span that keeps everything recorded on it in its own collections and can later replay
 * them onto a delegate Tracer; finishTime stays null until a finish is recorded without a
 * delegate.
 */
package com.quanerex.android.app_monitoring.core.services.tracer

import java.io.Serializable
import java.util.Date

interface MutableSpan : Tracer {
    val spanData: SpanData

    val finishTime: Date?

    val tags: MutableMap<String, Serializable>

    val logs: MutableList<Pair<Map<String, Serializable>, Long?>>

    val baggage: MutableMap<String, String>

    val errors: MutableList<Exception>

    val errorMessages: MutableMap<String, String>

    var delegate: Tracer?

    // Replays everything recorded on the receiver onto its delegate
    fun MutableSpan.flushTo() {
        // Each collection is replayed through the same Tracer method that fills it in
        // RecordingSpan (tags via addExtra, baggage via addTag), grouped by kind rather than in
        // the original call order; while delegate is null every call here does nothing.
        tags.forEach { entry -> delegate?.addExtra(entry.key, entry.value) }

        logs.forEach { entry ->
            val timestamp = entry.second

            // A null timestamp marks an entry stored by addTags, so it goes back through addTags;
            // timestamped entries came from recordEvent.
            if (timestamp == null) {
                delegate?.addTags(entry.first)
            } else {
                delegate?.recordEvent(entry.first, timestamp)
            }
        }

        baggage.forEach { entry -> delegate?.addTag(entry.key, entry.value) }

        errors.forEach { error -> delegate?.recordError(error) }

        errorMessages.forEach { entry ->
            delegate?.addLabel(entry.key, entry.value)
        }
    }
}
