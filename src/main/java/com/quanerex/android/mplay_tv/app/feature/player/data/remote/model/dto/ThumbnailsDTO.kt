/*
 * Wraps one optional url, which is private and so unreadable elsewhere.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ThumbnailsDTO(
    private val url: String? = null
)
