package tracking

import android.content.Context
import app.debug.KycPreferences
import app.logging4.ErrorReporter

/**
 * The session of a KYC or remedy flow as the congrats screen sees it (written from its caller):
 * whether the flow goes back to the screen that started it, and its session events.
 */
class SessionTracker private constructor(private val context: Context) {

    /** A flow started with a callback returns to its caller when it ends. */
    val isReturnToCaller: Boolean
        get() = !KycPreferences.getOrCreate(context).getKycData().callback.isNullOrEmpty()

    fun track(event: String) {
        val preferences = KycPreferences.getOrCreate(context)
        ErrorReporter.getInstance().report(
            context, "SESSION/" + event.uppercase(),
            mapOf("initiative" to preferences.getKycData().initiative, "kyc_flow_id" to preferences.getSessionId())
        )
    }

    companion object {
        fun forContext(context: Context): SessionTracker = SessionTracker(context)
    }
}
