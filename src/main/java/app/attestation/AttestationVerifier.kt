/*
 * Turns the callback-based attestation manager into a suspend call, gated by AttestationFlag and
 * reported through ReauthTrack. When the flag is off, it returns a fixed marker and tracks
 * nothing. Otherwise it tracks the request, starts attestation under the key
 * "reauth/<operationId>" and suspends until a callback resumes it.
 */
package app.attestation

import android.content.Context
import app.attestation2.AttestationCallback
import app.attestation2.AttestationManager
import app.reauth.ReauthTrack
import kotlin.coroutines.suspendCoroutine

class AttestationVerifier(
    private val reauthTrack: ReauthTrack = ReauthTrack(),
    private val attestationFeatureFlag: AttestationFlag = AttestationFlag()
) {
    companion object {
        private const val ATTESTATION_DISABLED = "ATTESTATION_FLAG_DISABLED"
    }

    suspend fun requestAttestation(
        context: Context?,
        operationId: String,
    ): String? {
        if (!attestationFeatureFlag.isAttestationEnabled(operationId)) {
            // The marker comes back as an ordinary string, in the same channel as a real
            // attestation result.
            return ATTESTATION_DISABLED
        }

        reauthTrack.trackAttestationRequested(operationId = operationId)
        // suspendCoroutine allows a single resume, so the manager must call exactly one callback,
        // once.
        return suspendCoroutine { continuation ->
            AttestationManager.getInstance().attest(context, "reauth/$operationId", object : AttestationCallback {
                override fun onSuccess(result: String?) {
                    reauthTrack.trackAttestationResult(
                        result = "success",
                        operationId = operationId,
                        statusCode = null
                    )
                    continuation.resumeWith(Result.success(result))
                }

                override fun onFailure(exceptionDescription: String?) {
                    reauthTrack.trackAttestationResult(
                        result = "error",
                        operationId = operationId,
                        statusCode = exceptionDescription
                    )
                    // Failure also resumes with a success result. The caller gets the error
                    // description, which may be null, as the returned string instead of an
                    // exception.
                    continuation.resumeWith(Result.success(exceptionDescription))
                }
            })
        }
    }
}
