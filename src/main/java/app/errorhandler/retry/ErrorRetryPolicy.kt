/*
 * Counts recognized errors that arrive in quick succession and chooses the screen action to show,
 * switching to retryManager's errorModel once the count reaches the retry limit. recordError
 * updates the shared counter and last-error time, and it counts only errors whose team label,
 * built from errorContext's team and number, is known. getDelayedRetry reads hasReachedMaxRetries
 * to choose the action and then adds errorConfig's delay, so errors must be recorded before the
 * action is requested.
 */
package app.errorhandler.retry

import com.quanerex.android.errorhandler.v2.configure.ErrorConfiguration as CallbackScreenRetryManager
import com.quanerex.android.errorhandler.v2.configure.ConfigurationMarker
import com.quanerex.android.errorhandler.v2.configure.TeamsErrorCodes
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.core.model.SnackBarConfig
import com.quanerex.android.errorhandler.v2.ui.utils.withDelay
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ErrorRetryPolicy(
    var errorConfig: ScreenConfig?,
    var errorSource: SnackBarConfig?,
    var errorContext: ErrorContext?,
    var maxRetries: Int?,
    var retryManager: ConfigurationMarker?
) {
    /**
     * Number of known errors in the current burst; it goes back to 0 through reset(), an unknown
     * code, or a gap of more than RESET_MINUTES.
     */
    private var errorCount = 0
    private var lastErrorCode: Int? = null
    private var lastErrorTime: Date? = null

    companion object {
        private const val RESET_MINUTES = 10
        private const val MILLIS_TO_SECONDS = 1000L
        private const val DEFAULT_MAX_ATTEMPTS = 2
    }

    class ErrorRetryPolicyBuilder {
        var errorConfig: ScreenConfig? = null
        var errorSource: SnackBarConfig? = null
        var errorContext: ErrorContext? = null
        var maxRetries: Int? = 2
        var retryManager: ConfigurationMarker? = null

        /**
         * Goes through the private constructor, which copies each field; maxRetries starts at 2
         * here, the same as DEFAULT_MAX_ATTEMPTS.
         */
        fun build(): ErrorRetryPolicy = ErrorRetryPolicy(this)
    }

    private constructor(builder: ErrorRetryPolicyBuilder) : this(
        errorConfig = builder.errorConfig,
        errorSource = builder.errorSource,
        errorContext = builder.errorContext,
        maxRetries = builder.maxRetries,
        retryManager = builder.retryManager
    )

    fun getDelayedRetry(): ScreenAction? {
        var action = hasReachedMaxRetries().let {
            when {
                // Once the limit is reached the action comes from retryManager when it is
                // a CallbackScreenRetryManager; otherwise there is no action.
                it -> { (retryManager as? CallbackScreenRetryManager)?.errorModel }
                else -> { errorConfig?.action }
            }
        }
        // The configured delay is in seconds
        errorConfig?.delay?.takeIf { it > 0 }?.let { delayInSeconds ->
            action = action?.withDelay(delayInSeconds * MILLIS_TO_SECONDS)
        }
        return action
    }

    fun hasReachedMaxRetries(): Boolean {
        // With maxRetries 2, the second recorded known error makes errorCount 2 and this returns
        // true; a null maxRetries falls back to DEFAULT_MAX_ATTEMPTS.
        return errorCount >= (maxRetries ?: DEFAULT_MAX_ATTEMPTS)
    }

    fun recordError() {
        // Whole minutes since the previous counted error, truncated toward zero; it is 0 when
        // nothing has been recorded yet, so a first known error is counted.
        val minutesSinceLastError = lastErrorTime?.let {
            (Date().time - it.time).toDuration(DurationUnit.MILLISECONDS).toInt(DurationUnit.MINUTES)
        } ?: 0

        if (TeamsErrorCodes.isKnownCode(
                TeamsErrorCodes.buildTeamLabel(
                    errorContext?.team,
                    errorContext?.number
                )
            )
        ) {
            if (minutesSinceLastError <= RESET_MINUTES) {
                errorCount++
            } else {
                errorCount = 0
            }

            lastErrorCode = errorContext?.number
            // Only known codes update the time, so unknown errors do not move the ten-minute
            // window.
            lastErrorTime = Date()
        } else {
            reset()
        }
    }

    fun reset() {
        errorCount = 0
    }
}
