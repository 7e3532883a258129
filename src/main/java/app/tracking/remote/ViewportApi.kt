/*
 * Declares a Retrofit suspend POST that sends a string body to a viewport URL built from the site
 * id.
 */
package app.tracking.remote

import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.Response
import app.auth3.LoginRequired

interface ViewportApi {

    /**
     * Because this URL is absolute, Retrofit ignores the base URL for this call; LoginRequired is
     * given promptLogin = false.
     */
    @POST("https://api.streaming.example/an/{site_id}/tr/TRACKING_APP_ID/e/viewport")
    @LoginRequired(promptLogin = false)
    suspend fun postViewport(
        @Path("site_id") siteId: String,
        @Body payload: String
    ): Response<Unit>
}
