package com.quanerex.android.security.attestation.attestationPlus.repository

import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyRequest
import com.quanerex.android.security.attestation.playIntegrity.source.PlayIntegrityRemoteSource

/**
 * This class is a repository that forwards public key requests to the play integrity remote source
 */

internal class PlayIntegrityRepository(private val dataSource: PlayIntegrityRemoteSource) {

    /**
     * Requests a public key from the remote source
     *
     * @param request A [PublicKeyRequest] object containing the necessary parameters for executing api call.
     * @param timeout The timeout passed on to the remote source.
     *
     * @return The remote source's result
     */
    suspend fun requestPublicKey(request: PublicKeyRequest, timeout: Long) =
        dataSource.publicKey(request, timeout)

}
