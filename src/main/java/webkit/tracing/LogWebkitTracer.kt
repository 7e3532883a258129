/*
 * Implements WebkitTracer by logging load durations: startTrace stores a start time per trace id,
 * and finishTrace logs the elapsed milliseconds and forgets the id. Tags, failures and parent ids
 * are ignored.
 */
package webkit.tracing

import android.util.Log

internal class LogWebkitTracer : WebkitTracer {
    companion object

    /**
     * Starting the same id again overwrites its earlier start time.
     */
    val starts = mutableMapOf<String, Long>()

    override fun startTrace(
        traceId: String,
        traceInfo: Map<String, Any>?,
        parentTraceId: String?
    ) {
        starts[traceId] = System.currentTimeMillis()
    }

    override fun updateTrace(traceId: String, traceInfo: Map<String, Any>) {
        // No-op
    }

    override fun failTrace(
        traceId: String,
        errorKind: String,
        errorMessage: String
    ) {
        // No-op
    }

    override fun finishTrace(traceId: String, trackInfo: Map<String, Any>?) {
        // For an id never started, a warning is logged instead; a start at 1000 ms and a finish at
        // 1250 ms logs "250 ms".
        starts[traceId]
            ?.also { l ->
                Log.v(
                    "WebkitPerformance",
                    "Time to load $traceId: ${System.currentTimeMillis() - l} ms."
                )
            } ?: Log.println(
            Log.WARN,
            "WebkitPerformance",
            "Tracing failed: $traceId."
        )
        starts.remove(traceId)
    }

    /**
     * Only logs; starts is not cleared, so pending ids keep their start times.
     */
    override fun abortAll(stoppingCause: String) {
        Log.v("WebkitPerformance", "Aborting all running traces.")
    }
}
