package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * searchedAt is tied to "searched_at" by c_2 and kept as a raw string, never parsed here.
 */
@Model
data class SearchedDTO(
    val query: String? = null,
    @field:c_2("searched_at")
    val searchedAt: String? = null
)
