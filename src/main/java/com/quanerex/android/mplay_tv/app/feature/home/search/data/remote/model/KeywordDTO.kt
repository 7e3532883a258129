/*
 * Search keyword entry with nullable label, value and integer column, all defaulting to null.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class KeywordDTO(
    val label: String? = null,
    val column: Int? = null,
    val value: String? = null
)
