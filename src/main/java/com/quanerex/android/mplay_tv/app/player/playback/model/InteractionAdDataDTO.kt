/*
 * Raw interaction ad data as received, with every field nullable and defaulting to null, so
 * entries that are missing are allowed.
 */
package com.quanerex.android.mplay_tv.app.player.playback.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class InteractionAdDataDTO(
    val ctaText: String? = null,
    val ctaTextPressed: String? = null,
    val interactionType: String? = null,
    val trackingUrl: String? = null,
    val couponId: String? = null,
    val focusUrl: String? = null,
    val snackbarText: String? = null,
    val shopName: String? = null,
    val shopLogo: String? = null,
    val officialStore: Boolean? = null,
)
