package auth.logout2

import com.quanerex.android.authentication.logout.domain.model.LogoutLegacyResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Query

/**
 * Logout Legacy API is HTTP mapper for the legacy logout endpoint.
 */
interface LogoutLegacyApi {

    /**
     * Logout legacy.
     */
    @DELETE("mobile_authentications")
    suspend fun logoutLegacy(
        @Query("access_token")
        accessToken: String,
    ): LogoutLegacyResponseBody
}
