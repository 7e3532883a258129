/*
 * Handles an error report sent over the bridge. When the feature check passes, reportError
 * validates the argument map and copies type, message, stacktrace and extras into a map keyed by
 * display labels. That map goes to CrashTracker, and the call is answered with "Success". Invalid
 * arguments instead get a reply whose error map holds validation_error and the message stored by
 * validateArgs. The errorMessage and contextError fields pass state from validation to reporting,
 * and they keep their values across calls on the same instance.
 */
package com.quanerex.android.mivitra.webkitcomponent.strategy

import android.text.TextUtils
import availability.DefaultFeatureChecker
import availability.FeatureChecker
import bridge.BridgeStrategy
import com.quanerex.android.commons.brivilix.TrackableException
import config.ConfigProvider
import crash.CrashTracker
import link.MethodCallback
import link.WebkitLinker

class ErrorTrackerStrategy : BridgeStrategy {

    private val checker: FeatureChecker by lazy {
        DefaultFeatureChecker(ConfigProvider())
    }

    lateinit var errorMessage: String
    lateinit var contextError: String

    companion object {
        /**
         * Matches lazily from accessToken= up to the next & or the end of the string. The & is
         * captured so the replacement keeps it, so x?accessToken=abc&y=1 becomes
         * x?accessToken=hidden&y=1.
         */
        private val accessTokenRegex = Regex("\\baccessToken=.*?(&|\$)")
        /**
         * In each pair, the first value is the argument key and the second is the label used in
         * the reported data.
         */
        private val errorTypeLabel = "type" to "Type"
        private val errorMessageLabel = "message" to "Message"
        private val errorStacktraceLabel = "stacktrace" to "Stacktrace"
        private val errorAppNameLabel = "appName" to "App Name"
        private val errorAppVersionLabel = "appVersion" to "App Version"
        private val errorUrlLabel = "url" to "URL"
        private val errorSiteIdLabel = "siteId" to "Site ID"
    }

    override fun reportError(linker: WebkitLinker, method: MethodCallback, args: Any) {
        // When the feature is disabled, the method returns without replying.
        if (!checker.isEnabled(linker.context)) {
            return
        }
        val hasAnyValidation = if (args is Map<*, *>) {
            validateArgs((args as Map<String, Any?>).toMutableMap())
        } else {
            // Arguments that are not a map fail validation with this message.
            errorMessage = "The 'args' value must be a Map."
            false
        }

        if (hasAnyValidation) {
            val errorExtrasProvided = args as Map<*, *>
            val errorData: HashMap<String, String?> = hashMapOf()
            // The cast holds because validation already required type and message to be non-empty
            // strings.
            errorData[errorTypeLabel.second] = (errorExtrasProvided[errorTypeLabel.first]) as String?
            errorData[errorMessageLabel.second] =
                errorExtrasProvided[errorMessageLabel.first] as String?

            (errorExtrasProvided[errorStacktraceLabel.first] as? String)?.let {
                errorData[errorStacktraceLabel.second] = it
            }

            (errorExtrasProvided["extras"] as? Map<*, *>)?.let {
                // A tag that is not a String throws ClassCastException. Fields set before the
                // failure stay in errorData, and the extras are reported separately with a format
                // message.
                try {
                    val tags = it
                    errorData[errorAppNameLabel.second] = tags[errorAppNameLabel.first] as String
                    errorData[errorAppVersionLabel.second] = tags[errorAppVersionLabel.first] as String
                    // Hides the access token value before the URL is reported
                    errorData[errorUrlLabel.second] = (tags[errorUrlLabel.first] as String).let { url ->
                        if (url.contains("accessToken")) {
                            accessTokenRegex.replace(url, "accessToken=hidden$1")
                        } else {
                            url
                        }
                    }
                    errorData[errorSiteIdLabel.second] = tags[errorSiteIdLabel.first] as String
                    // contextError keeps its value from an earlier call when this call's extras
                    // are absent or invalid.
                    contextError = tags[errorAppNameLabel.first] as String

                } catch (e: ClassCastException) {
                    CrashTracker.trackException(
                        it,
                        TrackableException("Provided arguments in the extras has invalid format")
                    )
                }
            }
            // The isInitialized check avoids UninitializedPropertyAccessException when no extras
            // have ever set the context.
            if (::contextError.isInitialized) contextError.let { context ->
                CrashTracker.setContext { context }
            }
            // Validation guarantees a non-empty message, so the non-null assertion holds.
            errorData[errorMessageLabel.second]!!.let {
                CrashTracker.trackException(errorData, TrackableException(it))
            }
            method.reply("Success", null)

        } else {
            val type = "validation_error"
            val info = errorMessage
            val errors = HashMap<String, String>()

            errors["cause"] = type
            errors["info"] = info

            method.reply(null, errors)

        }
    }

    private fun validateArgs(args: Map<String, Any?>): Boolean {
        // Returns true only when type is warning or error and message is a non-empty string. The
        // first failing check sets errorMessage, so type "info" fails before the message is
        // checked.
        var hasError = true

        if (
            args[errorTypeLabel.first] !is String
            || TextUtils.isEmpty(args[errorTypeLabel.first] as CharSequence)
            || !arrayListOf("warning", "error").contains(args[errorTypeLabel.first])
        ) {
            errorMessage = "The 'type' of the error value must be a 'warning' or 'error'."
            hasError = false
        } else if (
            args[errorMessageLabel.first] !is String
            || TextUtils.isEmpty(args[errorMessageLabel.first] as CharSequence)
        ) {
            errorMessage = "The 'message' value must be a non empty string."
            hasError = false
        }

        return hasError
    }
}
