/*
 * Serializable data shape for an overlay ad, holding its size, linearity, optional id, media and
 * click-through URLs, and ad data.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdData

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ad data is contextual, so encoding it needs an AdData serializer registered in the
 * SerializersModule at runtime. The fixed serial name keeps encoded output stable if the class is
 * renamed.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.DefaultOverlayAdSurrogate")
internal data class DefaultOverlayAdSurrogate(
    val width: Int,
    val height: Int,
    val isLinear: Boolean,
    val id: String?,
    val mediaFileUrl: String?,
    val clickThroughUrl: String?,
    @Contextual
    val data: AdData?,
)
