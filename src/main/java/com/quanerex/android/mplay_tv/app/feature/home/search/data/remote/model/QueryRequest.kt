package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The body of a search history entry: the query that was searched. Written from its callers
 * (SearchApi, SearchRemoteImpl).
 */
@Model
data class QueryRequest(
    val query: String
)
