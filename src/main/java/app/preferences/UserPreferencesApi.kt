package app.preferences

import app.version.AppVersionProvider
import app.config3.SiteConfig
import retrofit2.http.GET as GetRequest
import retrofit2.http.Query as QueryParam
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import retrofit2.Response

interface UserPreferencesApi {
    /**
     * Both query values default when omitted: the configured site and the version reported by
     * AppInfoProvider at call time.
     */
    @GetRequest("/mplay/preferences")
    suspend fun getUserPreferences(
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionProvider.getInstance().version
    ): Response<UserPreferencesResponse>
}
