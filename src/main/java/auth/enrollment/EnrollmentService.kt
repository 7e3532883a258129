/*
 * Declares the Retrofit calls of key enrollment. One call reads the server's public key. The other
 * two save (POST) or update (PUT) the device's key, and they share the same path, Authorization
 * header and user_id query, differing only in HTTP method and body type.
 */
package auth.enrollment

import com.quanerex.android.authentication_enrollment.data.model.EnrollmentGetPublicKeyResponse
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSavePublicKeyBody
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentUpdatePublicKeyBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The public key enrollment service: the server's public key, and the device's key saved or
 * updated for a user.
 */
interface EnrollmentService {

    /**
     * Returns the decoded body directly, so under Retrofit's suspend rules a non-2xx answer is
     * thrown as an exception rather than returned.
     */
    @GET("public-key")
    suspend fun fetchEnrollmentData(): EnrollmentGetPublicKeyResponse

    /**
     * Returns the raw Response, so an HTTP failure comes back to the caller to check instead of
     * being thrown.
     */
    @POST("enrollments/{key}")
    suspend fun savePublicKey(
        @Header("Authorization") authorization: String,
        @Path("key") key: String,
        @Query("user_id") userId: String,
        @Body body: EnrollmentSavePublicKeyBody
    ): Response<Unit>

    @PUT("enrollments/{key}")
    suspend fun updatePublicKey(
        @Header("Authorization") authorization: String,
        @Path("key") key: String,
        @Query("user_id") userId: String,
        @Body body: EnrollmentUpdatePublicKeyBody
    ): Response<Unit>
}
