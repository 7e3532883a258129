/*
 * Implements the search remote source on top of SearchApi, passing each API response through
 * NetworkResponseHelper.unwrapResponse. Suggestions use the configured URL when one is present,
 * and otherwise fall back to the API's default endpoint. On that fallback path it also tracks a
 * metric with the site id, a fixed version string and the login state. Writing history only checks
 * the response status.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote

import searchsource.SearchRemoteSource
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.QueryRequest
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import network.retrofit.NetworkResponseHelper
import search.api.SearchApi
import app.monitoring6.MetricsTracker

class SearchRemoteImpl(
    private val api: SearchApi,
    private val appMetricUtils: MetricsTracker,
    private val siteId: String,
    private val authenticationInstance: AuthenticationInstance
) : SearchRemoteSource {
    override suspend fun getSearchScreen(query: String, offset: Int) =
        NetworkResponseHelper.unwrapResponse(api.getSearchScreen(query, offset))

    override suspend fun getUserHistory() = NetworkResponseHelper.unwrapResponse(api.getUserHistory())

    override suspend fun getSuggestions(url: String?, query: String) =
        NetworkResponseHelper.unwrapResponse(
            // Without a configured URL the default endpoint is used and the gap is reported
            if (url.isNullOrEmpty()) {
                // An empty string counts as missing, just like null. The metric is sent inside
                // also, so it goes out only if the request itself returns. It is sent before
                // unwrapping, so an error response is still counted.
                api.getSuggestions(query = query).also {
                    reportMissingSuggestionsUrl()
                }
            } else {
                api.getSuggestionsByUrl(url, query = query)
            }
        )

    override suspend fun setNewUserHistory(query: String) {
        // The response body is never read. Only isSuccessful decides whether the write counts as
        // done.
        api.setNewUserHistory(queryBody = QueryRequest(query)).run {
            if (isSuccessful.not()) {
                throw NetworkException.NetworkErrorException()
            }
        }
    }

    /**
     * isUserLogged is read when the metric is sent, so the flag reflects the login state at that
     * moment, as the text "true" or "false".
     */
    private fun reportMissingSuggestionsUrl() {
        val params = mapOf(
            "country" to siteId,
            "app_version" to "1.21.0",
            "isLogged" to authenticationInstance.isUserLogged().toString()
        )
        appMetricUtils.track(
            "mplay.androidtv.request.settings.missing_suggestions_url",
            map = params
        )
    }
}
