/*
 * Declares the Retrofit call that verifies a reauthentication operation; the reauth client classes
 * create this service from their configured host.
 */
package reauth

import app.auth3.LoginRequired
import com.quanerex.android.security.native_reauth.domain.ReauthenticationContext
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit API for the reauthentication service.
 */
interface ReauthService {
    /**
     * The operation id fills the path and the context is sent as the body; a null attestation
     * token omits that header, and Response lets callers read non-2xx statuses without an
     * exception.
     */
    @POST("mobile_reauth/operation/{operation_id}/verify")
    @LoginRequired
    suspend fun verifyOperation(
        @Header("X-API-REAUTH-VERSION") reauthApiVersion: String,
        @Header("X-REAUTH-ATTESTATION-TOKEN") attestationToken: String?,
        @Path("operation_id") operationId: String,
        @Body reauthenticationContext: ReauthenticationContext
    ): Response<Any>
}
