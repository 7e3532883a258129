package tracking

import android.content.Context
import app.logging4.ErrorReporter

/**
 * Tracks the user's actions on a remedy screen (written from its caller: the back action).
 */
class TrackingHelper private constructor(private val context: Context) {

    fun trackAction(action: String) {
        ErrorReporter.getInstance().trackEvent(context, "ACTION", action, emptyMap())
    }

    companion object Factory {
        val factory get() = this

        fun obtain(context: Context): TrackingHelper = TrackingHelper(context)
    }
}
