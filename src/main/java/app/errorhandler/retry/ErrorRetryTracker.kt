/*
 * Counts repeated errors and chooses the screen action to show, switching to retryManager's
 * errorModel once maxRetries is reached. recordError counts every error, whatever its code, as
 * long as each arrives within ten minutes of the previous one. retryDelay combines
 * resolveRetryResult and applyRetryDelay each time it is read, so its value follows the current
 * count.
 */
package app.errorhandler.retry

import com.quanerex.android.errorhandler.v2.configure.ErrorConfiguration as CallbackScreenRetryManager
import com.quanerex.android.errorhandler.v2.configure.ConfigurationMarker
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig
import com.quanerex.android.errorhandler.v2.ui.utils.withDelay
import java.util.Date
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ErrorRetryTracker(
    var errorConfig: ScreenConfig?,
    var errorContext: ErrorContext,
    var maxRetries: Int?,
    var retryManager: ConfigurationMarker?
)
{
    private var errorCount = 0
    private var lastErrorCode: Int? = null
    private var lastErrorTime: Date? = null

    companion object {
        private const val ERROR_RESET_MINUTES = 10
        private const val SECONDS_PER_MILLISECOND = 1000L

        fun newBuilder(): ErrorRetryTrackerBuilder {
            return ErrorRetryTrackerBuilder()
        }
    }

    class ErrorRetryTrackerBuilder {
        var errorConfig: ScreenConfig? = null
        var errorContext: ErrorContext = ErrorContext("",0,"")
        var maxRetries: Int? = 2
        var retryManager: ConfigurationMarker? = null

        fun build(): ErrorRetryTracker = ErrorRetryTracker(this)
    }

    private constructor(builder: ErrorRetryTrackerBuilder) : this(
        errorConfig = builder.errorConfig,
        errorContext = builder.errorContext,
        maxRetries = builder.maxRetries,
        retryManager = builder.retryManager
    )

    /**
     * Recomputed on every read. For example, below the limit with a delay of 5, it returns
     * errorConfig's action passed through withDelay(5000).
     */
    val retryDelay: ScreenAction? get() =
        applyRetryDelay(
            resolveRetryResult(),
            errorConfig?.delay
        )

    /**
     * When the limit is reached and retryManager is not a CallbackScreenRetryManager, the result
     * is null.
     */
    fun resolveRetryResult(): ScreenAction? =
        if (hasReachedMaxRetries())
            (retryManager as? CallbackScreenRetryManager)?.errorModel
        else
            errorConfig?.action

    // The delay is given in seconds
    fun applyRetryDelay(action: ScreenAction?, delay: Int?): ScreenAction? =
        delay
            ?.takeIf { it > 0 }
            ?.let { delaySec -> action?.withDelay(delaySec * SECONDS_PER_MILLISECOND) }
            ?: action

    fun minutesBetween(date: Date?,
                       currentDate: Date = Date()
    ): Int? =
        date?.let {
            // abs makes the result independent of argument order, and toInt truncates toward zero,
            // so 10 minutes 59 seconds gives 10.
            abs(currentDate.time - it.time)
                .toDuration(DurationUnit.MILLISECONDS)
                .toInt(DurationUnit.MINUTES)
        }

    fun hasReachedMaxRetries(): Boolean {
        return errorCount >= (maxRetries ?: 2)
    }

    fun recordError() {
        // With no previous error the gap counts as 0 minutes, so the first call always increments;
        // a gap of 11 minutes sets the count back to 0.
        if ((minutesBetween(lastErrorTime) ?: 0) <= ERROR_RESET_MINUTES) {
            errorCount++
        } else {
            reset()
        }
        lastErrorCode = errorContext.number
        lastErrorTime = Date()
    }

    fun reset() {
        errorCount = 0
    }
}
