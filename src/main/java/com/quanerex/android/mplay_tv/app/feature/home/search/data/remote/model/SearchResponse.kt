package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO

/**
 * The matches property carries the string "exact_matches" through c_2, so renaming the property
 * leaves that string unchanged.
 */
@Model
data class SearchResponse(
    @field:c_2("exact_matches")
    val matches: Int? = null,
    val content: List<ContentDetailDTO>? = null
)
