package com.quanerex.android.navigation_manager.tabbar.api

import app.auth3.LoginRequired
import com.google.gson.JsonObject
import http.GetRequest
import http.QueryParam
import retrofit2.Response

internal interface TabBarApi {

    companion object {
        private const val CONTENT = "sections-navigation/tabbar/content"
        private const val AWARENESS_ID = "awareness_id"
        private const val PUBLICATION_ID = "publication_id"
    }

    /**
     * Login is required but not prompted, so a signed-out user gets no login screen from this
     * call.
     */
    @GetRequest(CONTENT)
    @LoginRequired(promptLogin = false)
    suspend fun getTabBarContent(
        @QueryParam(AWARENESS_ID) awarenessId: String?,
        @QueryParam(PUBLICATION_ID) publicationId: String?
    ): Response<JsonObject>
}
