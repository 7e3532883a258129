package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO

/**
 * The matches property carries the string "exact_matches" through SerializedName, so renaming the property
 * leaves that string unchanged.
 */
@Model
data class SearchResponse(
    @field:SerializedName("exact_matches")
    val matches: Int? = null,
    val content: List<ContentDetailDTO>? = null
)
