/*
 * start launches prepare on an IO coroutine and returns its Job. prepare records a request, then
 * either a finish or a failure, and returns whether preparation succeeded.
 */
package app.attestation2

import android.content.Context
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.security.attestation.exception.PlayIntegrityPrepareException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playintegrity.attestation.PlayIntegrityManager

/**
 * Prepares Play Integrity's standard token provider for a source, with the attestation tracker's
 * prepare steps (request, finish, or fail with the reason).
 */
internal object IntegrityPreparation {

    /**
     * JvmStatic lets AttestationManager, written in Java, call start on the object without
     * INSTANCE.
     */
    @JvmStatic
    fun start(context: Context, source: String): Job =
        CoroutineScope(Dispatchers.IO).launch { prepare(context, source) }

    suspend fun prepare(context: Context, source: String): Boolean {
        val tracker = AttestationTracker(source, MobileDeviceProfileSession.getDeviceId(context))
        tracker.prepareTracker.trackRequest(1)
        return try {
            PlayIntegrityManager.getInstance().prepareIntegrity(context)
            tracker.prepareTracker.trackFinish()
            true
        } catch (e: PlayIntegrityPrepareException) {
            // Only this exception is tracked as a failure; any other exception propagates out of
            // prepare.
            tracker.prepareTracker.trackFail(e.message)
            false
        }
    }
}
