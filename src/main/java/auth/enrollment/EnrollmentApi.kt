/*
 * Declares the Retrofit calls for enrolling a public key: save it with POST, read the key set's
 * public key with GET, and replace it with PUT. Save and update send authorization, signature and
 * user id headers and return a bare Response with no body, so callers must read success from the
 * status code. The GET takes no headers and returns the parsed body directly.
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

internal interface EnrollmentApi {
    @POST("enrollment/public-key")
    suspend fun savePublicKey(
        @Header("authorization") authorization: String,
        @Header("Signature") signature: String,
        @Header("user-id") userId: String,
        @Body body: EnrollmentSavePublicKeyBody
    ): Response<Void>

    @GET("key-set/public-key")
    suspend fun getPublicKey(): EnrollmentGetPublicKeyResponse

    @PUT("enrollment/public-key")
    suspend fun updatePublicKey(
        @Header("authorization") authorization: String,
        @Header("Signature") signature: String,
        @Header("user-id") userId: String,
        @Body body: EnrollmentUpdatePublicKeyBody
    ): Response<Void>
}
