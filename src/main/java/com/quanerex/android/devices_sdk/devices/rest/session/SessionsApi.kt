package com.quanerex.android.devices_sdk.devices.rest.session

import app.auth3.LoginRequired
import http.Header
import http.Headers
import http.PostRequest
import outcome.Outcome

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
    @PostRequest("/sessions/mobile/activity")
    suspend fun postActivity(@Header("X-Site-Id") siteID: String): Outcome<Unit>
}
