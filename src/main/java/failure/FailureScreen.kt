package failure

import app.callback.NullaryFunction
import app.failure.screen.FailureScreenErrorData
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ScreenConfig

/**
 * A failure screen whose data loads remotely: the loaded data (null when there is none), its error
 * code, what runs once it or the fallback screen is shown, and its update for a new error. Written from its implementation
 * (DynamicServerFailureScreen) and its caller (FailureScreenFactory).
 */
interface FailureScreen {
    val errorCode: String?

    fun getFailureShownAction(): NullaryFunction

    fun getFallbackShownAction(): NullaryFunction

    suspend fun getFailureScreenErrorData(): FailureScreenErrorData?

    fun updateScreenState(errorContext: ErrorContext, screenConfig: ScreenConfig, actionDelay: Int?)
}
