/*
 * Declares a Retrofit POST that sends a RefreshSessionsBody to refresh a session. The X-Site-Id
 * header defaults to the configured site, and the raw Response is returned unchecked.
 */
package app.refresh

import app.config3.SiteConfig
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import app.session3.RefreshSessionsBody
import com.quanerex.android.mplay_tv.app.common.refresh.data.remote.model.RefreshSessionsResponse
import retrofit2.Response

interface RefreshSessionApi {
    @POST("/sessions/mplay/refresh")
    suspend fun getRefreshToken(
        @Body body: RefreshSessionsBody,
        @Header("X-Site-Id") site: String = SiteConfig.defaultSiteId
    ): Response<RefreshSessionsResponse>
}
