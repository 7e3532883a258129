/*
 * Internal form of the interaction ad data: button texts and tracking URL are required, the
 * interaction type is a typed CTAInteractionTypes value, and coupon and shop details stay
 * optional.
 */
package com.quanerex.android.mplay_tv.app.player.playback.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.CTAInteractionTypes

@Model
internal data class InteractionAdDataModel(
    val ctaText: String,
    val ctaTextPressed: String,
    val ctaType: CTAInteractionTypes,
    val trackingUrl: String,
    val couponId: String?,
    val focusUrl: String?,
    val snackbarText: String?,
    val shopName: String?,
    val shopLogo: String?,
    val officialStore: Boolean?
)
