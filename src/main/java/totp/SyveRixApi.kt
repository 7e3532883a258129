/*
 * Declares the Retrofit calls for TOTP in-app enrollment. The calls cover starting a transaction,
 * reporting a scan, creating an enrollment with or without an access token, confirming it with a
 * verification code and aborting it. A null reauth token leaves out the X-Reauth-Token header.
 */
package totp

import com.quanerex.android.security_two_fa.syverix.model.Enrollment
import com.quanerex.android.security_two_fa.syverix.model.ReauthenticationId
import com.quanerex.android.security_two_fa.syverix.model.Transaction
import com.quanerex.android.security_two_fa.syverix.model.TransactionCode
import com.quanerex.android.security_two_fa.syverix.model.TransactionId
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API for the TOTP in-app enrollment.
 */
interface SyveRixApi {
    /**
     * Sends no Authorization header; the transaction and the device are named only by query
     * parameters.
     */
    @POST("authenticators/totp_in_app/enrollment/abort")
    suspend fun abortEnrollment(
        @Query("transaction_id") transactionId: String,
        @Query("fsuuid") deviceId: String
    ): TransactionCode

    /**
     * platform_id is fixed in the path string, while site_id is added as a separate query
     * parameter.
     */
    @POST("authenticators/totp_in_app/enrollment?platform_id=mp")
    suspend fun createEnrollment(
        @Header("Authorization") accessToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("X-Reauth-Token") reauthToken: String?,
        @Body body: Transaction,
        @Query("site_id") siteId: String
    ): Enrollment

    /**
     * Returns a TransactionId, the same type that startEnrollment yields.
     */
    @POST("authenticators/totp_in_app/enrollment/on_scan")
    suspend fun notifyScan(
        @Header("Authorization") accessToken: String,
        @Header("User-Agent") userAgent: String,
        @Header("X-Reauth-Token") reauthToken: String?,
        @Body reauthenticationId: ReauthenticationId?
    ): TransactionId

    /**
     * Same endpoint as createEnrollment, but without Authorization or reauth headers.
     */
    @POST("authenticators/totp_in_app/enrollment?platform_id=mp")
    suspend fun createAnonymousEnrollment(
        @Header("User-Agent") userAgent: String,
        @Body body: Transaction,
        @Query("site_id") siteId: String
    ): Enrollment

    /**
     * The enrollment id fills the path and the code travels in X-Verification-Code, with no
     * Authorization header.
     */
    @PUT("authenticators/totp_in_app/enrollment/{enrollmentId}?platform_id=mp")
    suspend fun confirmEnrollment(
        @Header("User-Agent") userAgent: String,
        @Header("X-Verification-Code") verificationCode: String,
        @Path("enrollmentId") enrollmentId: String,
        @Query("site_id") siteId: String
    ): TransactionCode

    @POST("authenticators/totp_in_app/enrollment/start")
    suspend fun startEnrollment(
        @Header("Authorization") accessToken: String,
        @Header("User-Agent") userAgent: String
    ): TransactionId
}
