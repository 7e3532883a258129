/*
 * Holds an ad item's client type, offset and tag as private fields for kotlinx serialization under
 * a fixed serial name.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SingleSourceAdItemSurrogate")
internal data class SingleSourceAdItemSurrogate(
    private val client: AdSourceType,
    private val offset: String,
    private val tag: String,
)
