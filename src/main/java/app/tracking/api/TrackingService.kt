package app.tracking.api

import app.auth3.LoginRequired
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackSessionResponse
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Url as y_2
import retrofit2.Response

/**
 * Every call takes a full URL instead of a path relative to the base URL, and none prompts the
 * user to log in.
 */
interface TrackingService {

    @Suppress("ParameterNaming")
    @o_2
    @LoginRequired(promptLogin = false)
    suspend fun createTrackSession(
        @y_2 url: String,
        @a_2 bodyPayload: Map<String, @JvmSuppressWildcards Any>?
    ): Response<ClientSideTrackSessionResponse>

    @f_2
    @LoginRequired(promptLogin = false)
    suspend fun pingTracking(@y_2 url: String): Response<Void>

    @f_2
    @LoginRequired(promptLogin = false)
    suspend fun fetchTrackingInfo(@y_2 url: String): Response<ClientSideTrackingInfoResponse>
}
