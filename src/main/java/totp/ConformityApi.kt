/*
 * Declares the Retrofit calls for TOTP in-app validation. One call fetches a challenge's context,
 * and the others send a verification code, either alone or against a challenge together with a
 * context. Most calls take an Authorization value in the form that bearerToken returns.
 */
package totp

import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ConformityApi {
    /**
     * The ConformityContext returned here is the same type the two challenge PUT calls send as
     * their body.
     */
    @GET("authenticators/totp_in_app/validation/challenge/{challengeId}/context")
    suspend fun getConformityContext(
        @Header("Authorization") accessToken: String,
        @Path("challengeId") challengeId: String,
        @Query("group_id") groupId: String
    ): ConformityContext

    /**
     * Validates a code without a challenge; the Unit return means a non-2xx response reaches the
     * caller only as a thrown HTTP error.
     */
    @POST("authenticators/totp_in_app/validation")
    suspend fun validate(
        @Header("User-Agent") userAgent: String,
        @Header("Authorization") accessToken: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Query("site_id") siteId: String
    ): Unit

    @PUT("authenticators/totp_in_app/validation/challenge/{challengeId}")
    suspend fun validateChallenge(
        @Header("User-Agent") userAgent: String,
        @Header("Authorization") accessToken: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Path("challengeId") challengeId: String,
        @Query("site_id") siteId: String,
        @Query("platform_id") platformId: String,
        @Body body: ConformityContext
    ): Unit

    /**
     * The leading slash makes this path absolute, so it resolves from the host root and ignores
     * any path in the base URL, unlike the other calls here.
     */
    @PUT("/authenticators/totp_in_app/validation/challenge/web_mobile/{challengeId}")
    suspend fun validateWebMobileChallenge(
        @Header("User-Agent") userAgent: String,
        @Header("Authorization") accessToken: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Path("challengeId") challengeId: String,
        @Query("site_id") siteId: String,
        @Query("platform_id") platformId: String,
        @Body body: ConformityContext
    ): Unit
}
