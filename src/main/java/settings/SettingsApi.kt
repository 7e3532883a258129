package settings

import app.config3.SiteConfig
import retrofit2.http.DELETE as DeleteRequest
import retrofit2.http.GET as GetRequest
import retrofit2.http.Query as QueryParam
import app.versioning.AppVersionsConfig
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import retrofit2.Response

interface SettingsApi {

    /**
     * The defaults are read on each call, so a changed site or version applies to the next
     * request.
     */
    @GetRequest("mplay/v2/settings")
    suspend fun getConfig(
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionsConfig.getInstance().a6Version,
    ): Response<ConfigResponse>

    /**
     * Despite its name, this sends a DELETE and ignores any response body.
     */
    @DeleteRequest("mplay/settings")
    suspend fun getConfigLastModified(
        @QueryParam("site_id") site: String = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String = AppVersionsConfig.getInstance().a6Version,
    ): Response<Void>
}
