/*
 * Retrofit API for the logged-in user's shield and redirect required actions. The shield is
 * fetched by a suspend call and updated through a Call that returns the raw body.
 */
package security.twofactor.api

import app.auth3.LoginRequired
import com.quanerex.android.user_blocker.dtos.bodies.ShieldBody
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import com.quanerex.android.user_blocker.dtos.responses.ShieldResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.ResponseBody
import retrofit2.Call

interface ShieldService {
    @LoginRequired
    @GET("v2/users/me/required_actions/shield")
    suspend fun fetchShield(@Query("flow_id") flowId: String): ShieldResponse

    /**
     * Both redirect methods hit the same path. They differ only in call style and in the timeout
     * values sent as headers, 10000 here and 3000 on the suspend variant.
     */
    @Headers(
        "CONNECT_TIMEOUT:10000",
        "READ_TIMEOUT:10000",
        "WRITE_TIMEOUT:10000",
    )
    @LoginRequired
    @GET("v2/users/me/required_actions/redirect")
    fun fetchRedirectCall(): Call<RedirectResponse>

    @Headers(
        "CONNECT_TIMEOUT:3000",
        "READ_TIMEOUT:3000",
        "WRITE_TIMEOUT:3000",
    )
    @LoginRequired
    @GET("v2/users/me/required_actions/redirect")
    suspend fun fetchRedirect(): RedirectResponse

    /**
     * The raw ResponseBody must be closed by whoever consumes the Call's response.
     */
    @LoginRequired
    @POST("v2/users/me/required_actions/shield")
    fun updateShield(
        @Query("flow_id") flowId: String,
        @Body shieldBody: ShieldBody,
    ): Call<ResponseBody>
}
