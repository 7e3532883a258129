package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The suggested list is tied to "suggested_queries" through c_2 and may be null.
 */
@Model
data class SuggestionsResponse(
    @field:c_2("suggested_queries")
    val suggested: List<SuggestedDTO>? = null
)
