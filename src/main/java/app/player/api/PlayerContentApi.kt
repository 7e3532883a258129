/*
 * Declares a Retrofit endpoint that fetches one content item by id, filling the site id, app
 * version and requested attributes from defaults when callers omit them.
 */
package app.player.api

import app.version.AppVersionProvider as AppInfo
import app.auth3.LoginRequired
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.config3.SiteConfig

interface PlayerContentApi {
    @GET("/mplay/contents/{content_id}")
    @LoginRequired(promptLogin = false)
    suspend fun getDRMContent(
        @Path("content_id") contentId: String,
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppInfo.getInstance().version,
        @Query("attributes") attributes: List<String> = listOf("playback_context")
    ): Response<PlayerResponse>
}
