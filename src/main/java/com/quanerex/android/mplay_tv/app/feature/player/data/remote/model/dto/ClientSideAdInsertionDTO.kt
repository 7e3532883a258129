/*
 * Wraps one optional URL, and this shape serves both the VAST and VMAP entries of AdsDTO.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ClientSideAdInsertionDTO(
    val url: String? = null
)
