/*
 * Renders an error by sending a backend trace instead of showing UI. showError builds an
 * ErrorTraceDto with ErrorTraceFactory and posts it through TraceApi on the IO dispatcher without
 * blocking the caller. Any failure is logged and, when a remote feature flag is on, recorded with
 * CrashReporter along with the error's code id.
 */
package com.quanerex.android.errorhandler.v2.tracks.sources

import android.content.Context
import android.util.Log

import app.brivilix.CrashReporter
import app.errorhandler.traceability.TraceabilityData
import app.errorhandler.ui.ErrorReporter
import app.errorhandler.ui.ErrorTraceFactory
import app.errorhandler.ui.ErrorVisualRenderer

import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ErrorUxTrackingSource(
    private val service: TraceApi,
    private val traceMapper: ErrorTraceFactory,
) : ErrorVisualRenderer {
    override fun showError(
        context: Context,
        errorContext: ErrorContext,
        errorVisualType: ErrorVisualType,
        traceabilityData: TraceabilityData,
        errorTag: String?
    ) {
        // Starts a coroutine on the main dispatcher in a fresh MainScope and returns at once. The
        // outcome is only logged or reported.
        MainScope().launch {
            runCatching {
                // Trace creation and the post both run on the IO dispatcher, so a throw from
                // either one ends up in onFailure.
                withContext(Dispatchers.IO) {
                    val data = traceMapper.createTrace(
                        context,
                        errorContext,
                        errorVisualType,
                        traceabilityData
                    )
                    service.postTraces(listOf(data))
                    Log.i(
                        ErrorReporter::class.java.simpleName,
                        "Trace submission succeeded $data "
                    )
                }
            }.onFailure {
                Log.e(ErrorReporter::class.java.simpleName, "Trace submission failed ", it)
                // The flag is read only when a submission fails, and it defaults to false.
                if (isBugsnagEnabled(context)) {
                    reportBackendFailure(errorContext, it ?: Throwable("Undefined exception"))
                }
            }
        }
    }

    fun isBugsnagEnabled(context: Context): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSyncLegacy(context, "errorux_track_to_bugsnag_enabled", false)
    }

    private fun reportBackendFailure(errorContext: ErrorContext, exception: Throwable) {
        // Attaches the error's code id under error_code and wraps the cause in a
        // TrackableException.
        val metaData = mapOf("error_code" to errorContext.codeId)
        CrashReporter.recordExceptionWithData(
            metaData,
            TrackableException("Failure sending track to backend", exception)
        )
    }
}
