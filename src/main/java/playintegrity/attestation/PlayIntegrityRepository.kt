package playintegrity.attestation

import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.source.PlayIntegrityRemoteSource

/**
 * Pure pass-through; the timeout is handed to the remote source unchanged.
 */
internal class PlayIntegrityRepository(
    private val dataSource: PlayIntegrityRemoteSource
) {

    /**
     * Send token to link with seed
     *
     * @param request: AssociateTokenRequest
     * @param timeOut: Time out of the call
     */
    suspend fun associateToken(request: AssociateTokenRequest, timeOut: Long) =
        dataSource.associateToken(request, timeOut)

    /**
     * Call service for send data to attest tokens
     *
     * @param request: AttestTokenRequest
     * @param timeOut: Time out of the call
     */
    suspend fun attestToken(request: AttestTokenRequest, timeOut: Long) =
        dataSource.attestToken(request, timeOut)
}
