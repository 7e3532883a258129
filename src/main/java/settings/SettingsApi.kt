/*
 * Retrofit interface for the settings endpoints. Both suspend calls fill site_id and version from
 * SiteConfig and AppVersionsConfig by default, so callers can omit both.
 */
package settings

import app.config3.SiteConfig
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query
import app.versioning.AppVersionsConfig
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import retrofit2.Response

interface SettingsApi {

    @GET("mplay/v2/settings")
    suspend fun getConfig(
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionsConfig.getInstance().a6Version,
    ): Response<ConfigResponse>

    /**
     * Issues a DELETE whose Response<Void> exposes only status and headers, with no body.
     */
    @DELETE("mplay/settings")
    suspend fun getConfigLastModified(
        @Query("site_id") site: String = SiteConfig.defaultSiteId,
        @Query("version") version: String = AppVersionsConfig.getInstance().a6Version,
    ): Response<Void>
}
