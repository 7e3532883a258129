/*
 * Records span activity in memory until a delegate tracer is set. The add and record methods only
 * store into the MutableSpan collections, even after a delegate exists; finish and setStartTime
 * either flush those collections to the delegate and pass the call on, or, with no delegate yet,
 * only store a finish time.
 */
package com.quanerex.android.app_monitoring.core.services.tracer

import safe.runSafely
import java.io.Serializable
import java.util.Date

class RecordingSpan(
    spanData: SpanData
) : MutableSpan {

    /**
     * A missing start time is filled with the moment of construction, so spanData.startTime is
     * never null here.
     */
    override val spanData = spanData.copy(startTime = spanData.startTime ?: Date())
    override var finishTime: Date? = null
    override var delegate: Tracer? = null
        @Synchronized get() = field
    /**
     * Starts as a new mutable copy of the tags given in spanData, so later addExtra calls never
     * change the caller's map.
     */
    override val tags: MutableMap<String, Serializable> by lazy { spanData.tags?.toMutableMap() ?: mutableMapOf() }
    override val logs: MutableList<Pair<Map<String, Serializable>, Long?>> by lazy { mutableListOf() }
    override val baggage: MutableMap<String, String> by lazy { mutableMapOf() }
    override val errors: MutableList<Exception> by lazy { mutableListOf() }
    override val errorMessages: MutableMap<String, String> by lazy { mutableMapOf() }

    override fun addTag(key: String, value: String) {
        runSafely {
            baggage[key] = value
        }
    }

    override fun addTags(fields: Map<String, Serializable>) {
        runSafely {
            logs.add(fields to null)
        }
    }

    override fun addExtra(key: String, value: Serializable) {
        runSafely {
            tags[key] = value
        }
    }

    override fun addLabel(kind: String, message: String) {
        runSafely {
            errorMessages[kind] = message
        }
    }

    /**
     * Example: with no delegate, setStartTime(t) stores t as finishTime;
     * TracesContainer.processCache later attaches a delegate and calls setStartTime(t) again,
     * which now flushes and forwards t.
     */
    override fun setStartTime(at: Date) {
        runSafely {
            val delegateTracer = delegate

            if (delegateTracer != null) {
                this.flushTo()
                delegateTracer.setStartTime(at)
            } else {
                this.finishTime = at
            }
        }
    }

    override fun recordEvent(fields: Map<String, Serializable>, timestamp: Long) {
        runSafely {
            logs.add(fields to timestamp)
        }
    }

    override fun recordError(error: Exception) {
        runSafely {
            errors.add(error)
        }
    }

    /**
     * Without a delegate the current time becomes finishTime, which marks the span to be finished
     * once a delegate is attached.
     */
    override fun finish() {
        runSafely {
            val delegateTracer = delegate

            if (delegateTracer != null) {
                this.flushTo()
                delegateTracer.finish()
            } else {
                this.finishTime = Date()
            }
        }
    }
}
