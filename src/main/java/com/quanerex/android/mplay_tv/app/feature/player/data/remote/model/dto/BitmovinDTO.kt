/*
 * Carries a license string and an analytics string, which, unlike the other DTOs here, are neither
 * nullable nor defaulted.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class BitmovinDTO(
    val license: String,
    val analytics: String
)
