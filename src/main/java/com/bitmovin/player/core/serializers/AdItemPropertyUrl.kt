package com.bitmovin.player.core.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Surrogate holding the tag url of a single ad source.

/** @suppress */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.AdItemPropertyUrl")
data class AdItemPropertyUrl(val url: String)
