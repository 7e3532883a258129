package com.quanerex.android.pdfviewer.utils

import android.net.Uri
import app.listeners.LogEvent as LogEvent2
import app.logging.ContainerHolder
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * PdfErrorReporter is responsible for validating PDF-related error messages
 * and sending them to the logging system using ContainerHolder.settings.
 *
 * Reported with ContainerHolder.settings.addLogger()
 *
 * @param flow the flow reported with each log
 * @param url the pdf url
 */
class PdfErrorReporter(
    private val flow: String,
    private val url: String
) {

    /**
     * Verifies if a given error message contains predefined PDF-related error phrases.
     *
     * @param errorMessage the raw error message to evaluate
     * @return true if the message matches a known PDF error pattern; false otherwise
     */
    fun isKnownPdfError(errorMessage: String?): Boolean {
        // Matching is a case-sensitive substring test, so these lowercase phrases match only
        // messages that are already lowercase.
        val knownErrors = listOf(
            "an error occurred while loading the pdf",
            "invalid or corrupted pdf file",
            "missing pdf file",
        )

        // A null message never matches any pattern and gives false.
        return knownErrors.any { pattern ->
            errorMessage?.contains(pattern) == true
        }
    }

    /**
     * Construye el payload del log con info extra: flow, url y uri local.
     *
     * @param errorMessage mensaje de error
     * @param uri uri del archivo local
     * @return Map con campos para el log
     */
    fun buildEventData(errorMessage: String?, uri: Uri?): Map<String, String?> {
        // Null values are allowed, so a missing error message is stored as null instead of being
        // left out.
        val parameters = HashMap<String, String?>()
        parameters["flow"] = flow
        parameters["url"] = url
        parameters["message_error"] = errorMessage
        // A placeholder is used so that local_uri is never null in the log.
        parameters["local_uri"] = uri?.toString() ?: "empty uri"
        return parameters
    }

    /**
     * Checks if PDF error reporting via WebView is enabled using flags.
     *
     * @return true if the feature is enabled, false otherwise
     */
    fun isWebviewPdfErrorEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync("webview_pdf_error", false)

    /**
     * Builds the event data for the given error message and sends it to the logger.
     */
    fun reportError(errorMessage: String, uri: Uri?) {
        val eventData = buildEventData(errorMessage, uri)
        // buildEventData never returns null, so the emptyMap() fallback is never used. The message
        // is also passed as the log path.
        sendLog(errorMessage, eventData ?: emptyMap())
    }

    /**
     * Every log is sent at INFO severity, whatever the error.
     */
    fun sendLog(path: String, data: Map<String, String?>) {
        val log = LogEvent2(LogSeverityLevel.INFO, path, data)
        ContainerHolder.settings.addListener(log)
    }
}
