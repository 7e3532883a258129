/*
 * Declares Retrofit suspend endpoints that fetch the user profile and delete the session, each
 * defaulting its only parameter to the default site id.
 */
package app.session.api

import app.config3.SiteConfig
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SessionApi {

    /**
     * The default site id is sent as the version query value.
     */
    @GET("/mplay/users/profile")
    public suspend fun getUserProfile(
        @Query("version") version: String = SiteConfig.defaultSiteId
    ): Response<UserProfileResponse>

    @DELETE("/sessions/mplay")
    public suspend fun deleteLogout(
        @Header("X-Site-Id") site: String = SiteConfig.defaultSiteId
    ): Response<String>
}
