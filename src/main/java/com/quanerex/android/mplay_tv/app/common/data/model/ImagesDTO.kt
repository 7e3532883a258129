/*
 * Holds one image entry as parsed from JSON, with every field optional and defaulting to null.
 */
package com.quanerex.android.mplay_tv.app.common.data.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ImagesDTO(
    val id: String? = null,
    val url: String? = null,
    val type: String? = null,
    val ratio: String? = null,
    val tags: List<String>? = null,
)
