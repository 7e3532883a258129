/*
 * Titled group of results nesting ContentResultDTO items; title and list both default to null.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ResultDTO(
    val title: String? = null,
    val content: List<ContentResultDTO>? = null
)
