/*
 * Wraps a screen action so that running it also tracks a retry and removes the error view from a
 * root layout. One trace metric lives in the companion and is shared with other screens through
 * getTraceMetric. withDismissAction builds the wrapper. invokeAndDismiss runs the original
 * callback first, tracks only when dismissable, and removes the view last.
 */
package com.quanerex.android.errorhandler.v2.core.components.screen

import android.view.ViewGroup
import app.callback.NullaryFunction
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.errorhandler.v2.utils.metrics.melidata.MeliDataTraceMetric
import com.quanerex.android.errorhandler.v2.utils.metrics.melidata.TraceFactory
import app.tracking4.ActionTrackData

/**
 * ErrorScreenAction captures all required data to provide traceability when retry action is performed.
 */
internal class ErrorScreenAction(
    val errorContext: ErrorContext,
    val errorVisualType: ErrorVisualType,
    val actionDefinition: ScreenAction,
    val trackingId: String? = null
) {
    companion object {
        private val traceMetric: MeliDataTraceMetric = MeliDataTraceMetric(TraceFactory())

        fun getTraceMetric(): MeliDataTraceMetric = traceMetric

        private fun invokeAndDismiss(
            delegate: NullaryFunction,
            dismissable: Boolean,
            context: ErrorScreenAction,
            contentView: ViewGroup
        ) {
            delegate.invoke()
            if (dismissable) {
                context.trackError(context.errorContext, context.errorVisualType, context.trackingId)
            }
            contentView.removeErrorView()
        }
    }

    fun withDismissAction(rootView: ViewGroup, dismissable: Boolean): ScreenAction {
        // With no callback the definition is returned as is, so neither tracking nor view removal
        // happens.
        val delegate = actionDefinition.action ?: return actionDefinition

        return ScreenAction(
            actionDefinition.text
        ) {
            invokeAndDismiss(delegate, dismissable, this, rootView)
        }
    }

    private fun trackError(
        errorContext: ErrorContext,
        type: ErrorVisualType,
        trackingId: String?
    ) {
        // Checked before the tracker is built. A throw here leaves the error view in place, after
        // the delegate has already run.
        if (!errorContext.isCodeIdInitialized()) {
            throw UninitializedPropertyAccessException("Property 'codeId' of ErrorContext should be initialized before using it")
        }
        val tracker = ActionTrackData(
            errorContext.team,
            errorContext.codeId,
            errorContext.statusCode,
            errorContext.number,
            type.value,
            errorContext.applicationId,
            errorContext.encodedScreen,
            trackingId
        )
        // Each call sends a one-element list through the shared metric.
        traceMetric.sendErrorRetryButtonMetrics(listOf(tracker))
    }
}
