/*
 * Handles the "track_bug" page action by checking the request and either returning an error to the
 * page or logging the report through WebkitIssueTracker. The checks do not throw; they write into
 * the shared errorMessage field, and trackBug reads that field afterwards to choose the result.
 * buildExtras builds the logged map keyed by each pair's display name. It adds the frontend name,
 * version and url only when all three are present, and logs a separate warning report when only
 * some are.
 */
package app.webview.actions

import android.content.Context
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent
import app.webkit2.WebkitIssueTracker
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.AccessTokenRedactor
import featureflags2.ErrorTrackingFlag
import featureflags2.FeatureFlags
import featureflags2.WebViewErrorFlag

class TrackBugAction2 : ZendaRaAction {
    override val action: String = ACTION
    override val actionScope: ActionContext = ActionContext.startup
    /**
     * Created on first use, which happens only in checkPreconditions once the context is known to
     * be non-null.
     */
    private val tracker: ErrorTrackingFlag by lazy { createTracker() }

    /**
     * Null means every check passed; when several checks fail, the last one to write wins.
     */
    private var errorMessage: String? = null

    override suspend fun execute(
        request: ActionRequest,
        context: WebKitActionContext
    ): Any = trackBug(request, context as WebKitNativeComponent)


    /**
     * errorMessage is instance state and is cleared at the start of each call, so only the
     * current call's checks decide whether an error is returned.
     */
    private suspend fun trackBug(request: ActionRequest, context: WebKitNativeComponent): Any {
        val args = TrackBugArgs(request.args)
        errorMessage = null

        // Both precondition and argument checks finish before errorMessage is read below.
        checkPreconditions(context.activityContext, args)

        // Any recorded message returns an error to the page and skips logging entirely.
        return errorMessage?.let {
            JsResult.error(it)
        } ?:
        run {
            val extras = buildExtras(args)
            // The !! cannot fail here, because a null errorMessage means validateArgs accepted a
            // non-empty message string stored under "Message".
            WebkitIssueTracker.logExceptionWithExtras(
                extras[MESSAGE_PAIR.second]!!,
                extras.toMap(),
                Exception(extras[MESSAGE_PAIR.second]!!)
            )
            return JsResult.success()
        }
    }

    private fun checkPreconditions(context: Context?, args: TrackBugArgs) {
        when {
            // `when` stops at the first match, so a null context never creates the tracker.
            context == null -> errorMessage = "Activity context is null"

            !tracker.isWebViewErrorEnabled() -> errorMessage = "Error tracking is not enabled."
        }
        // Runs even after a precondition failure, and its message then replaces the earlier one.
        // For example, a null context with no type reports the type error.
        validateArgs(args)
    }

    /**
     * Returns true on failure, so callers negate it; both non-String values and "" fail.
     */
    private fun validateNonEmptyString(value: Any?, message: String): Boolean {
        if (value !is String || value.isEmpty()) {
            errorMessage = message
            return true
        }
        return false
    }

    /**
     * The match is case-sensitive, so "Error" is rejected.
     */
    private fun validateType(type: String?): Boolean {
        if (type != "warning" && type != "error") {
            errorMessage = "The 'type' of the error value must be a 'warning' or 'error'."
            return true
        }
        return false
    }


    /**
     * Fields are read lazily from the request args through property delegates, keyed by each
     * pair's argument name.
     */
    private class TrackBugArgs(args: NativeActionArgs) {
        val type: String? by args.nullableField(TYPE_PAIR.first)
        val message: String? by args.nullableField(MESSAGE_PAIR.first)
        val stackTrace: String? by args.nullableField(STACKTRACE_PAIR.first)
        val frontendName: String? by args.nullableField(FRONTEND_NAME_PAIR.first)
        val frontendVersion: String? by args.delegate(FRONTEND_VERSION_PAIR.first)
        val url: String? by args.delegate(URL_PAIR.first)
    }

    /**
     * For example, type "error" and message "boom" give {"Type" -> "error", "Message" -> "boom"}.
     */
    private fun buildExtras(args: TrackBugArgs): MutableMap<String, String?> {
        val extras = mutableMapOf(
            TYPE_PAIR.toExtrasPair(args.type),
            MESSAGE_PAIR.toExtrasPair(args.message)
        )

        args.stackTrace?.let { extras += STACKTRACE_PAIR.toExtrasPair(it) }

        val frontendName = args.frontendName
        val frontendVersion = args.frontendVersion
        val url = args.url

        // Without any frontend field or url there is nothing to report about them.
        if (frontendName == null && frontendVersion == null && url == null) return extras

        // A partial set, such as only a url, is logged as its own warning and leaves the main
        // extras without frontend keys.
        if (frontendName == null || frontendVersion == null || url == null) {
            // Reports the provided values keyed by the argument they came from
            val warningExtras = mutableMapOf<String, String?>()

            // Keys here are argument names and values are the supplied values, e.g. a
            // frontend_name of "cart" gives "frontend_name" -> "cart".
            frontendName?.let { warningExtras[FRONTEND_NAME_PAIR.first] = it }
            frontendVersion?.let { warningExtras[FRONTEND_VERSION_PAIR.first] = it }
            url?.let { warningExtras[URL_PAIR.first] = AccessTokenRedactor.redactAccessToken(it) }

            val warningMessage = "Provided arguments in the extras has invalid format"

            WebkitIssueTracker.logExceptionWithExtras(
                warningMessage,
                warningExtras,
                Exception(warningMessage)
            )
        } else {
            // All three are present, so they join the main report under display names, with the
            // url redacted.
            extras += FRONTEND_NAME_PAIR.toExtrasPair(frontendName)
            extras += FRONTEND_VERSION_PAIR.toExtrasPair(frontendVersion)
            extras += URL_PAIR.toExtrasPair(AccessTokenRedactor.redactAccessToken(url))
        }

        return extras
    }

    // Returns true when all arguments are valid
    private fun validateArgs(args: TrackBugArgs): Boolean {
        val type = args.type
        // The && chain short-circuits, so only the first failing check sets a message. The `as
        // String` cast holds because the first check has already proved that type is a String.
        return !validateNonEmptyString(
            type,
            "The 'type' of the error value must be a 'warning' or 'error'."
        ) &&
                !validateType(type as String) &&
                !validateNonEmptyString(args.message, "The 'message' value must be a non empty string.")
    }


    companion object {
        private const val ACTION = "track_bug"

        private val TYPE_PAIR = "type" to "Type"
        private val MESSAGE_PAIR = "message" to "Message"
        private val STACKTRACE_PAIR = "stacktrace" to "Stacktrace"
        private val URL_PAIR = "url" to "URL"
        private val FRONTEND_NAME_PAIR = "frontend_name" to "Frontend Name"
        private val FRONTEND_VERSION_PAIR = "frontend_version" to "Frontend Version"

        /**
         * Keeps the display name (second) as the key and drops the argument name.
         */
        private fun Pair<String, String>.toExtrasPair(value: String?): Pair<String, String?> =
            second to value

        private fun createTracker() = WebViewErrorFlag(FeatureFlags())
    }
}
