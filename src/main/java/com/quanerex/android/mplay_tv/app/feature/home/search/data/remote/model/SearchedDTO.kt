package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * searchedAt is tied to "searched_at" by SerializedName and kept as a raw string, never parsed here.
 */
@Model
data class SearchedDTO(
    val query: String? = null,
    @field:SerializedName("searched_at")
    val searchedAt: String? = null
)
