package auth.logout2

import com.quanerex.android.authentication.logout.domain.model.LogoutRequestBody
import com.quanerex.android.authentication.logout.domain.model.LogoutResponseBody
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

/**
 * Logout API is HTTP mapper for the logout endpoint.
 */
interface LogoutApi {

    /**
     * Logout endpoint.
     */
    @o_2("auth/logout/mobile")
    suspend fun logout(
        @a_2 body: LogoutRequestBody,
    ): LogoutResponseBody
}
