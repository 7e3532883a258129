package auth.logout2

import com.quanerex.android.authentication.logout.domain.model.LogoutRequestBody
import com.quanerex.android.authentication.logout.domain.model.LogoutResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Logout API is HTTP mapper for the logout endpoint.
 */
interface LogoutApi {

    /**
     * Logout endpoint.
     */
    @POST("auth/logout/mobile")
    suspend fun logout(
        @Body body: LogoutRequestBody,
    ): LogoutResponseBody
}
