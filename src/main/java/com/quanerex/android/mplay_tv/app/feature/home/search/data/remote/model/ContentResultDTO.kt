/*
 * One content result: nullable id and image strings, both defaulting to null.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ContentResultDTO(
    val id: String? = null,
    val image: String? = null
)
