/*
 * Reports SmartLock-related login analytics to Melidata. sessionId is a random UUID created once
 * per tracker instance, so every secure-session track from one instance carries the same
 * identifier.
 */
package app.tracking6

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackType
import java.util.UUID

class SmartLockTracker(
    private val tracker: Melidata = Melidata.getInstance(),
) {

    private val sessionId = UUID.randomUUID().toString()

    fun trackSecureSessionStored(strategyName: String) {
        // A secure-session track is skipped silently while Melidata is not started, and
        // trackLoginStatus does not make this check.
        if (tracker.isStarted()) {
            val trackBuilder = tracker.newTrackBuilder(TrackType.APP, SECURE_SESSION_STORED)
            trackBuilder.withData("identifier", sessionId)
            trackBuilder.withData("strategy_used", strategyName)
            trackBuilder.send()
        }
    }

    fun trackLoginStatus(statusCode: String, isLogged: Boolean) {
        val trackBuilder = tracker.newTrackBuilder(TrackType.EVENT, LOGIN_STATUS)
        trackBuilder.withData("smartlock_status", statusCode)
        // "section" is always sent as "application_startup", whoever calls this.
        trackBuilder.withData("section", "application_startup")
        trackBuilder.withData("is_logged", isLogged)
        trackBuilder.send()
    }

    internal companion object {
        const val SECURE_SESSION_STORED = "/login/secure_session_stored"
        const val LOGIN_STATUS = "/login/status"
    }
}
