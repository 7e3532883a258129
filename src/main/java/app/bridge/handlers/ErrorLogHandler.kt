/*
 * Takes warning and error reports from the web side and records them with CrashReporter. handle
 * first asks the lazily created reporter whether it is configured, then runs validateArgs, then
 * buildParams turns incoming keys into report labels before a TrackableException carrying the
 * message is recorded. Each failure answers the callback with a null result and a map of cause and
 * info. Success answers with "Success". validateArgs leaves its reason in errorMessage for handle
 * to read, and buildParams sets contextError, which handle passes to setScreen.
 */
package app.bridge.handlers

import android.text.TextUtils
import app.availability.Availability
import app.availability.FeatureFlagReader
import app.availability.WebViewFeatureFlags
import app.brivilix.CrashReporter
import app.webview.ResultCallback2 as ResultCallback
import app.webview.WebViewHost
import com.quanerex.android.commons.brivilix.TrackableException

class ErrorLogHandler : BridgeHandler {

    /**
     * Built by createReporter on first use, so no flag reader exists until handle or getReporter
     * is first called.
     */
    private val reporter by lazy { createReporter() }
    /**
     * Written by validateArgs on every false return, which is the only case in which handle reads
     * it.
     */
    private lateinit var errorMessage: String
    /**
     * Only set when extras parse fully; handle passes it to setScreen only once it has been set.
     */
    private lateinit var contextError: String

    fun getReporter(): Availability = reporter

    /**
     * Checks type before message and stops at the first failure, so errorMessage names one problem
     * only; a Map with type "info" and an empty message fails on type.
     */
    private fun validateArgs(args: Any?): Boolean {
        if (args !is Map<*, *>) {
            errorMessage = "The 'args' value must be a Map."
            return false
        } else {
            (args[TYPE_KEY.first] as? String)?.takeIf { type ->
                TextUtils.isEmpty(type).not() && (type == "warning" || type == "error")
            } ?: run {
                errorMessage = "The 'type' of the error value must be a 'warning' or 'error'."
                return false
            }
            (args[MESSAGE_KEY.first] as? String)
                ?.takeIf { message -> TextUtils.isEmpty(message).not() } ?: run {
                errorMessage = "The 'message' value must be a non empty string."
                return false
            }
            return true
        }
    }

    override fun handle(linker: WebViewHost, args: Any, callback: ResultCallback) {
        val reporter = getReporter()
        // When the reporter is not configured the call answers the callback with an error and returns.
        if (!reporter.isConfigured(linker.context)) {
            val causeMap = HashMap<String, String>()
            causeMap["cause"] = "not_configured"
            causeMap["info"] = "The error reporter is not configured."
            callback.onResult(null, causeMap)
            return
        }
        if (!validateArgs(args)) {
            val causeMap = HashMap<String, String>()
            causeMap["cause"] = "validation_error"
            causeMap["info"] = errorMessage
            callback.onResult(null, causeMap)
            return
        }
        val config = buildParams(args as Map<*, *>, linker)
        if (::contextError.isInitialized) {
            CrashReporter.setScreen(contextError)
        }
        // Every value is turned into a string for the report; the message entry is present because
        // validateArgs required a non-empty string under message.
        CrashReporter.recordExceptionWithData(config.mapValues { it.value.toString() }, TrackableException(config[MESSAGE_KEY.second]!! as String))
        callback.onResult("Success", null)
    }

    /**
     * Hides the token value but keeps the separator after it, so "page?accessToken=abc&x=1"
     * becomes "page?accessToken=hidden&x=1".
     */
    fun maskAccessToken(url: String): String {
        return if (url.contains("accessToken")) {
            ACCESS_TOKEN_REGEX.replace(url, "accessToken=hidden$1")
        } else {
            url
        }
    }

    /**
     * Each companion pair maps the incoming key (first) to the report label (second), so "type" is
     * stored under "Type"; stacktrace is added only when it is a string, and the extras fields
     * only when extras is a Map.
     */
    private fun buildParams(args: Map<*, *>, linker: WebViewHost): Map<String, Any?> {
        val crashParam = HashMap<String, Any?>()
        crashParam[TYPE_KEY.second] = args[TYPE_KEY.first] as String?
        crashParam[MESSAGE_KEY.second] = args[MESSAGE_KEY.first] as String?
        (args[STACKTRACE_KEY.first] as? String)?.let { stacktrace -> crashParam[STACKTRACE_KEY.second] = stacktrace }
        val rawExtras = args[EXTRAS_KEY]
        (rawExtras as? Map<*, *>)?.let { extra ->
            try {
                crashParam[APP_NAME_KEY.second] = extra[APP_NAME_KEY.first] as String
                crashParam[APP_VERSION_KEY.second] = extra[APP_VERSION_KEY.first] as String
                crashParam[URL_KEY.second] = maskAccessToken(extra[URL_KEY.first] as String)
                crashParam[SITE_ID_KEY.second] = extra[SITE_ID_KEY.first] as String

                contextError = extra[APP_NAME_KEY.first] as String
            } catch (error: ClassCastException) {
                CrashReporter.recordExceptionWithData(extra.entries.associate { "${it.key}" to "${it.value}" }, TrackableException("Provided arguments in the extras has invalid format"))
            }
        }
        return crashParam
    }

    private companion object {
        val TYPE_KEY = "type" to "Type"
        val MESSAGE_KEY = "message" to "Message"
        val STACKTRACE_KEY = "stacktrace" to "Stacktrace"
        val APP_NAME_KEY = "appName" to "App Name"
        val APP_VERSION_KEY = "appVersion" to "App Version"
        val URL_KEY = "url" to "URL"
        val SITE_ID_KEY = "siteId" to "Site ID"
        const val EXTRAS_KEY = "extras"
        /**
         * Matches lazily up to the first ampersand or the end of the string, and the captured
         * separator is put back through $1.
         */
        val ACCESS_TOKEN_REGEX: Regex = Regex("\\baccessToken=.*?(&|$)")

        private fun createReporter() = WebViewFeatureFlags(FeatureFlagReader())
    }
}
