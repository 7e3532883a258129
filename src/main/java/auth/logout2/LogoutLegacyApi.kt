package auth.logout2

import com.quanerex.android.authentication.logout.domain.model.LogoutLegacyResponseBody
import retrofit2.http.DELETE as b_2
import retrofit2.http.Query as t_2

/**
 * Logout Legacy API is HTTP mapper for the legacy logout endpoint.
 */
interface LogoutLegacyApi {

    /**
     * Logout legacy.
     */
    @b_2("mobile_authentications")
    suspend fun logoutLegacy(
        @t_2("access_token")
        accessToken: String,
    ): LogoutLegacyResponseBody
}
