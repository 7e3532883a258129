/*
 * Groups people by role into actors, directors and creators, each a list of ContentCastCreators.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Any of the three lists stays null when its key is absent.
 */
@Model
data class ContentCastDetailsDTO(
    val actors: List<ContentCastCreators>? = null,
    val directors: List<ContentCastCreators>? = null,
    val creators: List<ContentCastCreators>? = null
)
