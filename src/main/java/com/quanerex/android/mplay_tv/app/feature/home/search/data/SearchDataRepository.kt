/*
 * Wraps the remote search source in cold flows. Each network call runs only when a collector
 * starts, and runs again for every new collection. Suggestions first read a URL from the stored
 * config. Writing to history is a plain suspend call with no flow.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.data

import configdao.ConfigDao
import searchsource.SearchRemoteSource
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchResponse
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SuggestionsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchDataRepository(
    private val remote: SearchRemoteSource,
    private val dao: ConfigDao
) {
    fun getSearchScreen(query: String, offset: Int): Flow<SearchResponse> {
        return flow {
            // Nothing is caught here, so an exception from the remote call reaches the collector.
            emit(remote.getSearchScreen(query, offset))
        }
    }

    /**
     * Null when no config is stored or it has no urlSuggestions. Null is passed on unchanged, and
     * the remote source decides how to handle it.
     */
    private suspend fun getSuggestionsUrl() = dao.getConfig()?.urlSuggestions

    fun getSuggestions(query: String): Flow<SuggestionsResponse> {
        return flow {
            emit(remote.getSuggestions(getSuggestionsUrl(), query))
        }
    }

    fun getUserHistory(): Flow<List<String>> {
        return flow {
            // History entries with a null query are dropped, so the list holds only non-null
            // strings.
            emit(remote.getUserHistory().mapNotNull { it.query })
        }
    }

    suspend fun setNewUserHistory(query: String) {
        remote.setNewUserHistory(query)
    }
}
