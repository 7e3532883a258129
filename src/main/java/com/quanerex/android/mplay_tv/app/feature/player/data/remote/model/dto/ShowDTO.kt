/*
 * Carries one optional name, left null when the JSON omits it.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ShowDTO(
    val name: String? = null
)
