/*
 * Sends an error to every renderer the registry returns for the current flags, attaching trace
 * data from one of two log sinks. Both sinks are created once, when the object is first
 * initialized, and the flag is read again each time trace data is fetched.
 */
package app.errorhandler.ui

import android.content.Context
import app.errorhandler.module.ErrorTraceModule
import app.errorhandler.traceability.Traceability
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

object ErrorReporter {
    private val liteTraceability: Traceability = ErrorTraceModule.createLogSink()
    private val alternateTraceability: Traceability =
        ErrorTraceModule.createAlternateLogSink()

    /**
     * Re-evaluated on each access: the flag set to true picks the alternate sink; otherwise,
     * including the default false, the lite sink is used.
     */
    private val traceability: Traceability
        get() = if (FeatureFlagChecker.isFeatureEnabledSync(
                flag = "error_handler_response_data_collector_lite",
                default = false)
        ) alternateTraceability else liteTraceability
    
    fun reportError(
        errorContext: ErrorContext,
        errorVisualType: ErrorVisualType,
        context: Context,
        str: String? = null,
    ) {
        // Fails before any tracker runs, so no renderer receives a context without codeId.
        if (!errorContext.isCodeIdInitialized()) {
            throw UninitializedPropertyAccessException(
                "Property 'codeId' of ErrorContext should be initialized before using it"
            )
        }
        // Read once per call, and the same trace goes to all trackers.
        val trace =  traceability.data
        ErrorTrackerRegistry.getTrackers(context).forEach { tracker ->
            tracker.showError(context, errorContext, errorVisualType, trace, str)
        }
    }
}
