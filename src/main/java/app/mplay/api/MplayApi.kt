/*
 * Retrofit interface with one suspending POST to the mplay activity path. The platform, site and
 * refresh headers all have defaults, and the response carries no body.
 */
package app.mplay.api

import app.config3.SiteConfig
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Response

interface MplayApi {

    @POST("/sessions/mplay/activity")
    suspend fun putActivitySessions(
        @Header("X-Platform-Id") platform: String = "mplay",
        @Header("X-Site-Id") site: String = SiteConfig.defaultSiteId,
        @Header("x-mplay-refresh") refresh: Boolean = true,
    ): Response<Unit>

}
