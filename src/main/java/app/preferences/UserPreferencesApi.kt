/*
 * Declares a Retrofit GET for user preferences. site_id and version default to the configured site
 * and the current app version, evaluated on each call, and the raw Response leaves status checks
 * to the caller.
 */
package app.preferences

import app.version.AppVersionProvider
import app.config3.SiteConfig
import retrofit2.http.GET
import retrofit2.http.Query
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import retrofit2.Response

interface UserPreferencesApi {
    @GET("/mplay/preferences")
    suspend fun getUserPreferences(
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionProvider.getInstance().version
    ): Response<UserPreferencesResponse>
}
