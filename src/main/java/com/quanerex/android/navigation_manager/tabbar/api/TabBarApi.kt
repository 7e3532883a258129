/*
 * Declares the endpoint that fetches tab bar content. The awareness and publication ids go out as
 * query parameters, and Retrofit leaves out any parameter whose value is null.
 */
package com.quanerex.android.navigation_manager.tabbar.api

import app.auth3.LoginRequired
import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Response

internal interface TabBarApi {

    companion object {
        private const val CONTENT = "sections-navigation/tabbar/content"
        private const val AWARENESS_ID = "awareness_id"
        private const val PUBLICATION_ID = "publication_id"
    }

    /**
     * The call returns the whole Response, so callers can check the HTTP status before reading the
     * body, and it keeps the JSON unparsed.
     */
    @GET(CONTENT)
    @LoginRequired(promptLogin = false)
    suspend fun getTabBarContent(
        @Query(AWARENESS_ID) awarenessId: String?,
        @Query(PUBLICATION_ID) publicationId: String?
    ): Response<JsonObject>
}
