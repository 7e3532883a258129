package featureflag3

import app.config3.SiteConfig

import app.version.AppVersionProvider

import retrofit2.http.GET as GetRequest
import retrofit2.http.Query as QueryParam

import retrofit2.Response

interface FeatureFlagApi {

    /**
     * Unset parameters fall back to the default site and the running build's version, so callers
     * usually pass only the key.
     */
    @GetRequest("/mplay/feature-flag")
    suspend fun getFeatureFlag(@QueryParam("key") key: String? = null,
        @QueryParam("site_id") siteId: String? = SiteConfig.defaultSiteId,
        @QueryParam("version") version: String? = AppVersionProvider.getInstance().version): Response<Map<String, Boolean>>
}
