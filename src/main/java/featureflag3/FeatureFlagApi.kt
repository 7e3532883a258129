/*
 * A Retrofit endpoint returning feature flags as string keys mapped to booleans. The default site
 * and version are evaluated on each call, and null query values are omitted.
 */
package featureflag3

import app.config3.SiteConfig

import app.version.AppVersionProvider

import retrofit2.http.GET
import retrofit2.http.Query

import retrofit2.Response

interface FeatureFlagApi {

    @GET("/mplay/feature-flag")
    suspend fun getFeatureFlag(@Query("key") key: String? = null,
        @Query("site_id") siteId: String? = SiteConfig.defaultSiteId,
        @Query("version") version: String? = AppVersionProvider.getInstance().version): Response<Map<String, Boolean>>
}
