package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The query property is tied to the short string "q" through c_2; both default to null.
 */
@Model
data class SuggestedDTO(
    @field:c_2("q")
    val query: String? = null
)
