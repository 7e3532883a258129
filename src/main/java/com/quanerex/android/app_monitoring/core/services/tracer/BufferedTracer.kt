/*
 * Buffers spans: each one it creates is a RecordingSpan that keeps its data locally and is also
 * added to a shared queue, so a later pass can drain that queue and attach real tracers.
 */
package com.quanerex.android.app_monitoring.core.services.tracer

import java.util.concurrent.ConcurrentLinkedQueue

class BufferedTracer : TracerQueueFactory {
    private val spans: ConcurrentLinkedQueue<MutableSpan> by lazy { ConcurrentLinkedQueue<MutableSpan>() }

    override fun getQueue(): ConcurrentLinkedQueue<MutableSpan> = spans

    override fun createTracer(spanData: SpanData): Tracer {
        val tracer = RecordingSpan(spanData)
        queue.add(tracer)
        return tracer
    }
}
