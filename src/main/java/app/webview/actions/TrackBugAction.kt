/*
 * Handles the track_bug page action: it validates the request, then logs the bug as an exception
 * with extras through WebkitIssueTracker. handleTrack runs the steps in order: clear errorMessage,
 * run checkPreconditions (which also runs hasValidArgs), return any recorded message as an error,
 * otherwise build the payload and log it. The checks report through the shared errorMessage field,
 * not through return values. Arguments are read by the first element of each key pair; the payload
 * uses the second.
 */
package app.webview.actions

import android.content.Context
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import app.webkit2.WebkitIssueTracker
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.AccessTokenRedactor
import featureflags2.FeatureFlags
import featureflags2.WebViewErrorChecker
import featureflags2.WebViewErrorFlag

/**
 * Track a bug
 *
 * params: {
 *  "type": "[error, warning]", // mandatory
 *  "message": "<Error message>", // mandatory. it is also used as the message of the tracked exception
 *  "stacktrace": "<Stacktrace of the error message>", // optional
 *  "url": "URL of the web view page", // optional. access tokens are redacted before tracking
 *  "frontend_name": "<frontend name>", // optional, tracked only when "frontend_version" and "url" are provided as well
 *  "frontend_version": "<frontend version>", // optional
 * }
 */
internal class TrackBugAction : PageAction {

    /**
     * Created on first use. That happens only in checkPreconditions when the activity is non-null,
     * because the when stops at its first matching branch.
     */
    private val reporter: WebViewErrorChecker by lazy { createReporter() }

    override val action: String = "track_bug"

    override val actionScope: ActionContext = ActionContext.NONE

    /**
     * Holds the first validation failure found during a run; it is cleared at the start of each
     * request, so only that request's checks decide whether an error is returned.
     */
    private var errorMessage: String? = null

    override suspend fun execute(request: NativeActionRequest, context: WebKitActionContext): JsResult =
        handleTrack(request, context as WebKitSolmeVio)

    suspend fun handleTrack(request: NativeActionRequest, actionContext: WebKitSolmeVio): JsResult {
        val params = BugArgs(request.args)
        // The field keeps its value from the previous request, so without this reset an old
        // failure would reject a valid call.
        errorMessage = null
        val bugContext = actionContext.activity
        checkPreconditions(bugContext, params)

        // Any recorded message, from either the preconditions or the argument checks, ends the run
        // before anything is logged.
        errorMessage?.let {
            return JsResult.error(it)
        }

        val dataExtras = buildPayload(params)
        // The assertion and cast hold because reaching this line means the checks accepted message
        // as a non-empty String.
        val exceptionMessage = dataExtras[MESSAGE_KEY.second]!! as String
        val dataExtrasWithMessage = dataExtras.toMutableMap()
        // The exception carries the same text as the Message extra, so the two match in the log.
        WebkitIssueTracker.logExceptionWithExtras(
            exceptionMessage,
            dataExtrasWithMessage,
            Exception(dataExtras[MESSAGE_KEY.second]!! as String)
        )

        return JsResult.success()
    }

    fun buildPayload(params: BugArgs): Map<Any, Any?> {
        val type = params.type
        val message = params.message
        val stacktrace = params.stackTrace
        val frontendName = params.frontendName
        val frontendVersion = params.frontendVersion
        val url = params.url
        val data = mutableMapOf<Any, Any?>(
            TYPE_KEY.second to type,
            MESSAGE_KEY.second to message,
        )
        stacktrace?.let { data[STACKTRACE_KEY.second] = it }

        // The frontend name, version and url are recorded only as a complete trio. A partial set
        // is left out of the payload and reported separately as an invalid-arguments exception,
        // while the bug itself is still logged.
        if (frontendName != null && frontendVersion != null && url != null) {
            data[FRONTEND_NAME_KEY.second] = frontendName
            data[FRONTEND_VERSION_KEY.second] = frontendVersion
            data[URL_KEY.second] = url?.let { AccessTokenRedactor.redactAccessToken(it) }
        } else if (frontendName != null || frontendVersion != null || url != null) {
            WebkitIssueTracker.logExceptionWithExtras(
                INVALID_ARGUMENTS,
                mutableMapOf<Any, Any>().apply {
                    // Entries are keyed by the argument name and map to the supplied value, e.g.
                    // "frontend_version" -> "1.2".
                    frontendName?.let { put(FRONTEND_NAME_KEY.first, it) }
                    frontendVersion?.let { put(FRONTEND_VERSION_KEY.first, it) }
                    // The url is redacted here as well, so neither log entry gets the raw url.
                    url?.let { put(URL_KEY.first, AccessTokenRedactor.redactAccessToken(it)) }
                },
                Exception(INVALID_ARGUMENTS)
            )
        }

        return data
    }

    fun hasValidArgs(params: BugArgs): Boolean {
        val type = params.type
        // The checks form a chain that stops at the first failure. A missing type skips the
        // type-value check, which also keeps the String cast from failing, and any type failure
        // skips the message check. At most one argument message is recorded.
        val isMissingType = isInvalidMessage(type, MESSAGE_TYPE_ERROR)
        val isWrongType = isMissingType || isInvalidType(type as String)
        val isInvalidField = isWrongType || isInvalidMessage(params.message, MESSAGE_ERROR)

        return !isInvalidField
    }

    private fun isInvalidMessage(value: Any?, errorMessage: String): Boolean {
        val isInvalid = value !is String || value.isEmpty()
        if (isInvalid) {
            this.errorMessage = errorMessage
        }

        return isInvalid
    }

    private fun isInvalidType(type: String): Boolean {
        // The comparison is case-sensitive: "Error" is rejected.
        val isInvalid = type != "warning" && type != "error"
        if (isInvalid) {
            this.errorMessage = MESSAGE_TYPE_ERROR
        }

        return isInvalid
    }

    fun checkPreconditions(context: Context?, params: BugArgs) {
        when {
            // When the activity is null, the feature flag is not read.
            context == null -> this.errorMessage = NULL_CONTEXT_FOR_ERROR
            !reporter.isWebViewErrorEnabled() -> this.errorMessage = TRACKING_DISABLED
        }

        // Runs even after a precondition failed. An argument failure then overwrites that message,
        // so the argument error is the one returned.
        hasValidArgs(params)
    }

    companion object {
        private const val INVALID_ARGUMENTS = "Provided arguments in the extras has invalid format"
        private const val NULL_CONTEXT_FOR_ERROR = "Activity context is null"
        private const val MESSAGE_TYPE_ERROR = "The 'type' of the error value must be a 'warning' or 'error'."
        private const val MESSAGE_ERROR = "The 'message' value must be a non empty string."
        private const val TRACKING_DISABLED = "Error tracking is not enabled."
        private val TYPE_KEY = "type" to "Type"
        private val MESSAGE_KEY = "message" to "Message"
        private val STACKTRACE_KEY = "stacktrace" to "Stacktrace"
        private val URL_KEY = "url" to "URL"
        private val FRONTEND_NAME_KEY = "frontend_name" to "Frontend Name"
        private val FRONTEND_VERSION_KEY = "frontend_version" to "Frontend Version"

        private fun createReporter() = WebViewErrorFlag(FeatureFlags())
    }

    internal class BugArgs(args: NativeActionArgs) {
        val type by args.nullableField(TYPE_KEY.first)
        val message by args.nullableField(MESSAGE_KEY.first)
        val stackTrace by args.nullableField(STACKTRACE_KEY.first)
        val frontendName by args.nullableField(FRONTEND_NAME_KEY.first)
        val frontendVersion by args.delegate(FRONTEND_VERSION_KEY.first)
        val url by args.delegate(URL_KEY.first)
    }
}
