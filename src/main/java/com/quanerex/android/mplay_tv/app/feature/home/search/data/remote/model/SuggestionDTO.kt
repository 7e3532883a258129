/*
 * Suggestion entry pairing nullable icon and label strings, both defaulting to null.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SuggestionDTO(
    val icon: String? = null,
    val label: String? = null
)
