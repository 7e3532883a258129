package app.player.api2

import app.config3.SiteConfig
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory.PlaybackHistoryRequestDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import retrofit2.http.Body as BodyParam
import retrofit2.http.GET as GetRequest
import retrofit2.http.Path as PathParam
import retrofit2.http.POST as PostRequest
import retrofit2.http.PUT as PutRequest
import retrofit2.http.Query as QueryParam
import retrofit2.Response
import app.version.AppVersionProvider as VersionProvider

interface PlayerService {

    /**
     * Default arguments are evaluated on every call, so the site id and version are read at
     * request time rather than once when the service is created.
     */
    @GetRequest("/mplay/preferences")
    suspend fun getUserPreferences(
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = VersionProvider.getInstance().version
    ): Response<UserPreferencesResponse>

    /**
     * Sent as a PUT with the same site and version query parameters as the read, plus the language
     * preferences as the body.
     */
    @PutRequest("/mplay/preferences")
    suspend fun patchUserPreferences(
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = VersionProvider.getInstance().version,
        @BodyParam languagePreferences: UpdateLanguagePreferencesDTO
    ): Response<Unit>

    /**
     * This request carries no version parameter, unlike the other endpoints here.
     */
    @PostRequest("/content/tv/playback/history")
    suspend fun putPlaybackHistory(
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @BodyParam progressData: PlaybackHistoryRequestDTO
    ): Response<Unit>

    /**
     * The content id is placed in the path; site and version still go as query parameters.
     */
    @GetRequest("/mplay/episodes/{content_id}/adjacent")
    suspend fun getAdjacent(
        @PathParam("content_id") contentId: String,
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = VersionProvider.getInstance().version
    ): Response<AdjacentResponse>

    /**
     * The attributes default is a one-element list whose single string already contains commas, so
     * it goes out as one attributes value.
     */
    @GetRequest("/mplay/contents/{content_id}")
    suspend fun getPlayer(
        @PathParam("content_id") contentId: String,
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = VersionProvider.getInstance().version,
        @QueryParam("attributes") attributes: List<String> =
            listOf("playback_context,progress,restricted_by")
    ): Response<PlayerResponse>
}
