/*
 * Fallback factory whose spans keep nothing: creating a span and every span method only print a
 * fixed message to standard output, so calls made when no tracing service is in use are accepted
 * and dropped.
 */
package com.quanerex.android.app_monitoring.core.services.tracer

import java.io.Serializable
import java.util.Date

class NoopTracer : TracerFactory {
    private val name = "NoopTraces"

    /**
     * Ignores spanData and returns a new NoopSpan on each call.
     */
    override fun createTracer(spanData: SpanData): Tracer {
        print("$name startSpan()")
        return NoopSpan()
    }

    /**
     * Holds no state; each override only prints, discarding the values passed in.
     */
    class NoopSpan : Tracer {
        private val name = "NoopAMSpan"

        override fun addTag(key: String, value: String) {
            print("$name setBaggageItem()")
        }

        override fun addTags(fields: Map<String, Serializable>) {
            print("$name log()")
        }

        override fun addExtra(key: String, value: Serializable) {
            print("$name setTag()")
        }

        override fun finish() {
            print("$name finish()")
        }

        override fun addLabel(kind: String, message: String) {
            print("$name setError()")
        }

        override fun setStartTime(at: Date) {
            print("$name finishWithTimestamp()")
        }

        override fun recordEvent(fields: Map<String, Serializable>, timestamp: Long) {
            print("$name log()")
        }

        override fun recordError(error: Exception) {
            print("$name setError()")
        }
    }
}
