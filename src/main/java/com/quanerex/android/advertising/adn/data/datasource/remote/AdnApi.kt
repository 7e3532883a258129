package com.quanerex.android.advertising.adn.data.datasource.remote

import app.auth3.LoginRequired
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Defines the contract for fetching ADN templates from the backend via HTTP.
 */
interface AdnApi {
    /**
     * Login is required but the user is not prompted; presumably unauthenticated calls go through
     * without a session.
     */
    @LoginRequired(promptLogin = false)
    @GET("adn/api")
    suspend fun getAdnTemplate(
        @QueryMap queries: Map<String, String>,
    ): Response<Map<String, Any>>
}
