package com.quanerex.android.mivitra.pagenativeactions.actions.tracking

import actionsession.ActionSession
import bugtracker.BugTracker
import com.quanerex.android.mivitra.core.js.message.JsResult
import jsaction.ActionArguments
import jsaction.ActionCategory
import jsaction.ActionRequest
import pageaction.PageAction
import pageaction.PageBusinessSession
import urlsanitizer.replaceAccessToken

/**
 * Track bug command action
 *
 */
class TrackBugAction : PageAction {

    /**
     * Kept as a field, and cleared at the start of each execute call, so only that call's checks
     * decide whether an error is returned.
     */
    private var errorMessage: String? = null

    private val checker by lazy(TrackBugChecker)

    override suspend fun execute(
        request: ActionRequest,
        session: ActionSession
    ): JsResult {

        // Throws ClassCastException if the session is not a PageBusinessSession.
        val pageState = session as PageBusinessSession

        val args = TrackBugArgs(request.args)
        errorMessage = null
        if (pageState.activityContext() == null) {
            errorMessage = "Activity context is null"
        } else if (!checker.isEnabled()) {
            errorMessage = "Error tracking is not enabled."
        }

        /**
         * Check if the arguments are present in the
         * request
         */
        val type = args.type
        // These checks overwrite any context or checker message, so the argument error wins when
        // both apply.
        if (type.isNullOrEmpty()) {
            errorMessage = TYPE_ERROR_MESSAGE
        } else if (!listOf(WARNING, ERROR).contains(type)) {
            errorMessage = TYPE_ERROR_MESSAGE
        } else if (args.message.isNullOrEmpty()) {
            errorMessage = "The 'message' value must be a non empty string."
        }
        // Returns before any bug is tracked; nothing is reported when validation fails.
        errorMessage?.let { return JsResult.error(it) }

        /**
         * Construct the metadata using a LinkedHashMap with
         * the order of properties of arguments
         */
        val errorData = linkedMapOf(
            TYPE_KEY.second to args.type,
            MESSAGE_KEY.second to args.message
        )

        /**
         * Validate stacktrace argument
         */
        args.stackTrace?.let {
            // Metadata uses display labels (the second of each key pair), not argument names.
            errorData += STACKTRACE_KEY.second to it
        }
        /**
         * Validate extra arguments
         */
        if (args.frontendName != null && args.frontendVersion != null && args.url != null) {
            // The three extras are added only when all are present; the URL has its access token
            // replaced before it is reported.
            errorData += FRONTEND_NAME_KEY.second to args.frontendName
            errorData += FRONTEND_VERSION_KEY.second to args.frontendVersion
            errorData += URL_KEY.second to args.url.replaceAccessToken()
        } else if (args.frontendName != null || args.frontendVersion != null || args.url != null) {
            /**
             * When only some extras are present they are reported
             * in a separate bug, keyed by their names.
             */
            val extra = mutableMapOf<String?, String?>()
            // Here map keys are the argument names and values are the argument values.
            args.frontendName?.let {
                extra[FRONTEND_NAME_KEY.first] = it
            }
            extra[FRONTEND_VERSION_KEY.first] = args.frontendVersion
            extra[URL_KEY.first] = args.url?.replaceAccessToken()
            BugTracker.trackBug(
                "Provided arguments in the extras has invalid format",
                Exception("Provided arguments in the extras has invalid format"),
                extra
            )
        }

        // Safe to assert non-null: validation above guarantees a non-empty message.
        errorData[MESSAGE_KEY.second]!!.let {
            val info = errorData.toMap()
            BugTracker.trackBug(it, Exception(it), info)
        }

        return JsResult.success()
    }

    override fun getCategory(): ActionCategory {
        return ActionCategory.TRACKING
    }

    override fun getAction(): String {
        return "track_bug"
    }

    /**
     * Class for message arguments
     */
    class TrackBugArgs(args: ActionArguments) {
        val type: String? by args.Arg(TYPE_KEY.first)
        val message: String? by args.Arg(MESSAGE_KEY.first)
        val stackTrace: String? by args.Arg(STACKTRACE_KEY.first)
        val frontendName: String? by args.Arg(FRONTEND_NAME_KEY.first)
        /**
         * Declared non-null but defaulted to null, so the null checks below still matter.
         */
        val frontendVersion: String by args.withDefault(FRONTEND_VERSION_KEY.first, null)
        val url: String by args.withDefault(URL_KEY.first, null)
    }

    /**
     * Companion object for property keys and for metadata
     */
    companion object {
        private val TYPE_KEY = "type" to "Type"
        private val MESSAGE_KEY = "message" to "Message"
        private val STACKTRACE_KEY = "stacktrace" to "Stacktrace"
        private val URL_KEY = "url" to "URL"
        private val FRONTEND_NAME_KEY = "frontend_name" to "Frontend Name"
        private val FRONTEND_VERSION_KEY = "frontend_version" to "Frontend Version"
        private const val TYPE_ERROR_MESSAGE = "The 'type' of the error value must be a 'warning' or 'error'."
        private const val WARNING = "warning"
        private const val ERROR = "error"
    }
}
