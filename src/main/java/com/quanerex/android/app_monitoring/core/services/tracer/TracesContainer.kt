/*
 * Chooses where new spans go: while the buffer exists they go to it; once it is gone, to the
 * service given by setService, with a buffered parent swapped for its delegate; with neither, to a
 * noop span. processCache moves buffered spans onto service-created tracers and only acts after
 * setService, since with no service it does nothing and spans stay buffered.
 */
package com.quanerex.android.app_monitoring.core.services.tracer

import cache.CacheProcessor
import safe.runSafely

internal class TracesContainer(
    private var service: TracerFactory? = null,
    private var buffer: TracerQueueFactory? = BufferedTracer()
) : TracerFactory, CacheProcessor {

    private val noopTracer: NoopTracer by lazy { NoopTracer() }

    /**
     * After this, createTracer skips buffering and processCache returns at once.
     */
    override suspend fun clearCache() {
        buffer = null
    }

    override fun createTracer(spanData: SpanData): Tracer {
        // While the buffer is present, spans are recorded there until a service takes over
        if (buffer != null) {
            runSafely {
                buffer?.createTracer(spanData)
            }?.let { return it }
        }

        service?.let { tracerService ->
            return tracerService.createTracer(withParentSpan(spanData))
        }

        return noopTracer.createTracer(spanData)
    }

    fun setService(service: TracerFactory) {
        this.service = service
    }

    /**
     * A parent that was never handed over has a null delegate, so the child is created with no
     * parent.
     */
    private fun withParentSpan(spanData: SpanData): SpanData {
        return if (spanData.childOf is RecordingSpan) {
            spanData.copy(childOf = spanData.childOf.delegate)
        } else {
            spanData
        }
    }

    override suspend fun processCache() {
        val that = this
        buffer?.let { safeBuffer ->
            service?.let { service ->
                val updatedSpans = mutableListOf<MutableSpan>()
                val queue = safeBuffer.queue

                // Hand every buffered span over to a span created by the real service
                while (!queue.isEmpty()) {
                    val span = queue.poll()
                    span?.let {
                        // The queue is FIFO, so a parent created before its child is polled first
                        // and already has a delegate here.
                        val parentDelegate = (it.spanData.childOf as? RecordingSpan)?.delegate
                        it.delegate = service.createTracer(
                            it.spanData.copy(childOf = parentDelegate)
                        )
                        updatedSpans.add(it)
                    }
                }

                // The buffer is dropped before finishes are replayed, so spans created from now on
                // go straight to the service.
                that.clearCache()

                // Spans that were already finished while buffered get finished on their delegate now
                for (span in updatedSpans) {
                    span.finishTime?.let { span.setStartTime(it) }
                }
            }
        }
    }
}
