package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The suggested list is tied to "suggested_queries" through SerializedName and may be null.
 */
@Model
data class SuggestionsResponse(
    @field:SerializedName("suggested_queries")
    val suggested: List<SuggestedDTO>? = null
)
