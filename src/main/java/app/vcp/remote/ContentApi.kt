/*
 * Declares Retrofit suspend endpoints for a PUT on the playback history path and GETs for a
 * channel's EPG, related content, restrictions and content detail. Every method also sends site_id
 * and version query parameters. When the caller omits them, their defaults come from
 * SiteConfig.defaultSiteId and AppVersionProvider, so callers usually pass only the path and
 * content-specific values. Results come back wrapped in Response, leaving status checks and body
 * handling to the caller.
 */
package app.vcp.remote

import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.RestrictionResponse
import app.config3.SiteConfig
import app.version.AppVersionProvider
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.Response

/**
 * Kotlin evaluates the default arguments on each call, so AppVersionProvider.getInstance() is read
 * every time version is left out.
 */
interface ContentApi {

    /**
     * content_id goes in the query string, not a body, and Response<Void> carries no parsed body,
     * only status and headers.
     */
    @PUT("content/tv/playback/history/v2")
    suspend fun removeFromKeepWatching(
        @Query("content_id") contentId: String,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionProvider.getInstance().version,
    ): Response<Void>

    /**
     * A leading slash makes Retrofit resolve this path from the host root of the base URL; a null
     * startTime leaves start_time out of the query.
     */
    @GET("/mplay/live-channels/{channel_id}/epg")
    suspend fun getChannelEPG(
        @Path("channel_id") channelId: String,
        @Query("start_time") startTime: Long?,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionProvider.getInstance().version,
    ): Response<List<EpgDTO>>

    /**
     * Pages with limit and offset and defaults to the first 20 items, so fetching the second page
     * of 20 means passing offset 20.
     */
    @GET("/mplay/contents/{content_id}/related")
    suspend fun getRelatedContent(
        @Path("content_id") contentId: String,
        @Query("start_time") startTime: Long?,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionProvider.getInstance().version
    ): Response<List<ContentDetailDTO>>

    /**
     * restricted is placed in the URL as a path segment, so Retrofit URL-encodes it.
     */
    @GET("/mplay/restrictions/{restricted}")
    suspend fun getRestrictions(
        @Path("restricted") restricted: String,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionProvider.getInstance().version
    ): Response<RestrictionResponse>

    /**
     * attributes must always be supplied, while startTime may be null and is then dropped from the
     * query.
     */
    @GET("/mplay/contents/{content_id}")
    suspend fun getContentDetail(
        @Path("content_id") contentId: String,
        @Query("attributes") attributes: String,
        @Query("start_time") startTime: Long?,
        @Query("site_id") siteId: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionProvider.getInstance().version
    ): Response<ContentDetailResponse>
}
