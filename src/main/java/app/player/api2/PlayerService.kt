/*
 * Declares the Retrofit calls for player data: user language preferences, playback history,
 * adjacent episodes and a content's player details. Each is a suspend call that returns Response,
 * so a non-success HTTP status comes back inside the Response rather than as an exception. Site id
 * and app version default to values read at the moment of each call.
 */
package app.player.api2

import app.config3.SiteConfig
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.AdjacentResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory.PlaybackHistoryRequestDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences.UpdateLanguagePreferencesDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.Response
import app.version.AppVersionProvider as VersionProvider

interface PlayerService {

    /**
     * Paths begin with a slash, so they resolve from the root of the base URL's host.
     */
    @GET("/mplay/preferences")
    suspend fun getUserPreferences(
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = VersionProvider.getInstance().version
    ): Response<UserPreferencesResponse>

    @PUT("/mplay/preferences")
    suspend fun patchUserPreferences(
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = VersionProvider.getInstance().version,
        @Body languagePreferences: UpdateLanguagePreferencesDTO
    ): Response<Unit>

    /**
     * This call is sent as a POST and, unlike the other calls, has no version parameter.
     */
    @POST("/content/tv/playback/history")
    suspend fun putPlaybackHistory(
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Body progressData: PlaybackHistoryRequestDTO
    ): Response<Unit>

    /**
     * content_id fills the path segment, and site and version follow as query parameters.
     */
    @GET("/mplay/episodes/{content_id}/adjacent")
    suspend fun getAdjacent(
        @Path("content_id") contentId: String,
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = VersionProvider.getInstance().version
    ): Response<AdjacentResponse>

    /**
     * The default attribute list holds a single string with commas inside it, so it becomes one
     * attributes query parameter.
     */
    @GET("/mplay/contents/{content_id}")
    suspend fun getPlayer(
        @Path("content_id") contentId: String,
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = VersionProvider.getInstance().version,
        @Query("attributes") attributes: List<String> =
            listOf("playback_context,progress,restricted_by")
    ): Response<PlayerResponse>
}
