package attestation.client

import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyRequest
import com.quanerex.android.security.attestation.attestationPlus.model.PublicKeyResponse
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The security server's attestation endpoints: a new attest token with its Play Integrity
 * challenge, the association of a Play Integrity token with it, and attestation plus's public key.
 */
interface AttestationApi {
    @POST("auth/attestation/token")
    suspend fun attestToken(@Body request: AttestTokenRequest): TokenCreatedResponse

    @POST("auth/attestation/token/associate")
    suspend fun associateToken(@Body request: AssociateTokenRequest): Response<AssociateTokenResponse>

    @POST("auth/attestation/public_key")
    suspend fun getPublicKey(@Body request: PublicKeyRequest): PublicKeyResponse
}
