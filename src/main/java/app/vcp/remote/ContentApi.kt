package app.vcp.remote

import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.RestrictionResponse
import app.config3.SiteConfig
import app.version.AppVersionProvider
import retrofit2.http.GET as GetRequest
import retrofit2.http.Path as PathParam
import retrofit2.http.PUT as PutRequest
import retrofit2.http.Query as QueryParam
import retrofit2.Response

interface ContentApi {

    /**
     * Site and version default to the configured site and app version, so callers usually pass
     * only the content id.
     */
    @PutRequest("content/tv/playback/history/v2")
    suspend fun removeFromKeepWatching(
        @QueryParam("content_id") contentId: String,
        @QueryParam("site_id") siteId: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionProvider.getInstance().version,
    ): Response<Void>

    /**
     * startTime is nullable; a null value leaves the start_time query parameter out of the
     * request.
     */
    @GetRequest("/mplay/live-channels/{channel_id}/epg")
    suspend fun getChannelEPG(
        @PathParam("channel_id") channelId: String,
        @QueryParam("start_time") startTime: Long?,
        @QueryParam("site_id") siteId: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionProvider.getInstance().version,
    ): Response<List<EpgDTO>>

    /**
     * Paging defaults to the first 20 items, starting at offset 0.
     */
    @GetRequest("/mplay/contents/{content_id}/related")
    suspend fun getRelatedContent(
        @PathParam("content_id") contentId: String,
        @QueryParam("start_time") startTime: Long?,
        @QueryParam("limit") limit: Int = 20,
        @QueryParam("offset") offset: Int = 0,
        @QueryParam("site_id") siteId: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionProvider.getInstance().version
    ): Response<List<ContentDetailDTO>>

    /**
     * The restricted value is sent as a path segment, not as a query parameter.
     */
    @GetRequest("/mplay/restrictions/{restricted}")
    suspend fun getRestrictions(
        @PathParam("restricted") restricted: String,
        @QueryParam("site_id") siteId: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionProvider.getInstance().version
    ): Response<RestrictionResponse>

    /**
     * attributes is required here, unlike the other calls, while startTime may be null.
     */
    @GetRequest("/mplay/contents/{content_id}")
    suspend fun getContentDetail(
        @PathParam("content_id") contentId: String,
        @QueryParam("attributes") attributes: String,
        @QueryParam("start_time") startTime: Long?,
        @QueryParam("site_id") siteId: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionProvider.getInstance().version
    ): Response<ContentDetailResponse>
}
