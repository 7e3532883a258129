/*
 * Retrofit interface for client-side ad tracking. Each call takes a full URL through @Url instead
 * of a path relative to the base URL. Each is marked LoginRequired without prompting a login, and
 * returns the raw Response so callers can inspect status codes.
 */
package app.tracking.api

import app.auth3.LoginRequired
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackSessionResponse
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import retrofit2.Response

interface TrackingService {

    @Suppress("ParameterNaming")
    @POST
    @LoginRequired(promptLogin = false)
    suspend fun createTrackSession(
        @Url url: String,
        @Body bodyPayload: Map<String, @JvmSuppressWildcards Any>?
    ): Response<ClientSideTrackSessionResponse>

    @GET
    @LoginRequired(promptLogin = false)
    suspend fun pingTracking(@Url url: String): Response<Void>

    @GET
    @LoginRequired(promptLogin = false)
    suspend fun fetchTrackingInfo(@Url url: String): Response<ClientSideTrackingInfoResponse>
}
