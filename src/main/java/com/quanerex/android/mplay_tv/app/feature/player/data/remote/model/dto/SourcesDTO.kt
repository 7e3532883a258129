/*
 * Holds two optional source URLs; hls is private, so other code can read only dash.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SourcesDTO(
    private val hls: String? = null,
    val dash: String? = null
)
