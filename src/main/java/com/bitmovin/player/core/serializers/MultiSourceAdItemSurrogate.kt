/*
 * Serializable holder for an ad item's client, offset and tag list; formats record the explicit
 * serial name, not this class's package path.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.MultiSourceAdItemSurrogate")
internal data class MultiSourceAdItemSurrogate(
    val client: AdSourceType,
    val offset: String,
    val tag: List<AdTag2>,
)
