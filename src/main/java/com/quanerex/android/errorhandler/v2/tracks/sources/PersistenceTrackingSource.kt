/*
 * Turns each shown error into a trace and sends it in the background. The factory builds the trace
 * from the context, error and traceability data, and it is then converted with toErrorTrace(). A
 * coroutine on this class's own scope sends it as a one-item list. If the send result is a
 * failure, the same trace goes to traceCreator. showError returns without waiting for the send.
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import android.content.Context
import app.errorhandler.ui.ErrorTraceFactory
import app.errorhandler.ui.ErrorVisualRenderer
import app.errorui.NamedCoroutineScope
import app.errortrace.toErrorTrace
import app.errorhandler.traceability.TraceabilityData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.tracks.actions.SendTraces
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceCreator
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PersistenceTrackingSource(
    private val traceCreator: TraceCreator,
    private val sendTraces: SendTraces,
    private val traceMapper: ErrorTraceFactory,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ErrorVisualRenderer {
    /**
     * The scope lives as long as this instance and runs on the injected dispatcher,
     * Dispatchers.Default unless another is passed.
     */
    private val scope = NamedCoroutineScope("PersistenceTrackingSource", dispatcher)

    override fun showError(
        context: Context,
        errorContext: ErrorContext,
        errorVisualType: ErrorVisualType,
        traceabilityData: TraceabilityData,
        origin: String?,
    ) {
        val trace = traceMapper.createTrace(
            context = context,
            errorContext = errorContext,
            visualType = errorVisualType,
            traceabilityData = traceabilityData,
        )
        // The trace is built and converted on the caller's thread before launching, so only the
        // send and the fallback run in the coroutine.
        val newTrace = trace.toErrorTrace()
        // Fire-and-forget: nothing awaits this job, and a success result is ignored.
        scope.launch {
            // Hands the trace to the trace creator when sending it fails
            sendTraces(listOf(newTrace))
                .onFailure { traceCreator(newTrace) }
        }
    }
}
