package app.tracking.remote

import retrofit2.http.Body as BodyParam
import retrofit2.http.Path as PathParam
import retrofit2.http.POST as PostRequest
import retrofit2.Response
import app.auth3.LoginRequired

interface ViewportApi {

    /**
     * Absolute URL with a site path segment; LoginRequired with promptLogin false means no login
     * prompt is shown for this call.
     */
    @PostRequest("https://api.streaming.example/an/{site_id}/tr/TRACKING_APP_ID/e/viewport")
    @LoginRequired(promptLogin = false)
    suspend fun postViewport(
        @PathParam("site_id") siteId: String,
        @BodyParam payload: String
    ): Response<Unit>
}
