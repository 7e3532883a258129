package searchsource

import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchResponse
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SearchedDTO
import com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model.SuggestionsResponse

/**
 * Search's remote data: a page of results, the suggestions for a query (from the config's
 * suggestions URL when there is one) and the user's search history. Written from its
 * implementation (SearchRemoteImpl) and its caller (SearchDataRepository).
 */
interface SearchRemoteSource {
    suspend fun getSearchScreen(query: String, offset: Int): SearchResponse

    suspend fun getUserHistory(): List<SearchedDTO>

    suspend fun getSuggestions(url: String?, query: String): SuggestionsResponse

    suspend fun setNewUserHistory(query: String)
}
