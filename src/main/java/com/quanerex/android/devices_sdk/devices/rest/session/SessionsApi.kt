package com.quanerex.android.devices_sdk.devices.rest.session

import app.auth3.LoginRequired
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import result.Outcome

/**
 * API retrofit interface for handling sessionService requests
 */
interface SessionsApi {

    /**
     * Call the backend to update the mobile activity session.
     * @param siteID the site id sent in the X-Site-Id header.
     */
    @LoginRequired(promptLogin = false)
    @Headers("X-Api-Test: false")
    @POST("/sessions/mobile/activity")
    suspend fun postActivity(@Header("X-Site-Id") siteID: String): Outcome<Unit>
}
