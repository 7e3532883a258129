package app.refresh

import app.config3.SiteConfig
import retrofit2.http.Body as BodyParam
import retrofit2.http.Header as HeaderParam
import retrofit2.http.POST as PostRequest
import app.session3.RefreshSessionsBody
import com.quanerex.android.mplay_tv.app.common.refresh.data.remote.model.RefreshSessionsResponse
import retrofit2.Response

interface RefreshSessionApi {
    /**
     * Site header falls back to the configured default site when the caller passes none.
     */
    @PostRequest("/sessions/mplay/refresh")
    suspend fun getRefreshToken(
        @BodyParam body: RefreshSessionsBody,
        @HeaderParam("X-Site-Id") site: String = SiteConfig.defaultSiteId
    ): Response<RefreshSessionsResponse>
}
