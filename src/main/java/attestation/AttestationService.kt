package attestation

import android.content.Context
import app.attestation2.AttestationCallback

/**
 * The attest-token service: prepares a source's attest token ahead of time, and hands out its
 * signature to a callback or to a caller that waits for it (null when none is at hand).
 */
interface AttestationService {

    fun prepareAttestation(context: Context, source: String)

    fun retrieveAttestationSignature(context: Context, source: String, callback: AttestationCallback)

    fun retrieveAttestationSignature(context: Context, source: String): String?
}
