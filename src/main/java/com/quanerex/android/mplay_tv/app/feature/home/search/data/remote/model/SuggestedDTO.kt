package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The query property is tied to the short string "q" through SerializedName; both default to null.
 */
@Model
data class SuggestedDTO(
    @field:SerializedName("q")
    val query: String? = null
)
