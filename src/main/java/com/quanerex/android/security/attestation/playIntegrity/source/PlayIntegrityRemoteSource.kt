/*
 * Forwards each remote attestation request to the adapter's default service, asking the adapter
 * for that service again on every call with the caller's timeout.
 */
package com.quanerex.android.security.attestation.playIntegrity.source

import attestation.client.AttestationServiceProvider
import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest

internal class PlayIntegrityRemoteSource(val adapter: AttestationServiceProvider) {

    /**
     * Returns whatever the service's associateToken returns; errors are not caught here.
     */
    suspend fun associateToken(request: AssociateTokenRequest, timeout: Long) =
        adapter.getDefaultService(timeout).associateToken(request)

    suspend fun attestToken(request: AttestTokenRequest, timeout: Long) =
        adapter.getDefaultService(timeout).attestToken(request)

    suspend fun publicKey(request: PublicKeyRequest, timeout: Long) =
        adapter.getDefaultService(timeout).getPublicKey(request)
}
