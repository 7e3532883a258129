/*
 * Holds ad media data in a serializable data class that implements AdData, with all four fields
 * nullable.
 */
package com.bitmovin.player.core.serializers

import com.bitmovin.player.api.advertising.AdData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed text, so the type name in the output does not follow this class's name.
 */
@Serializable
@SerialName("com.bitmovin.player.json.serializers.BitmovinAdDataSurrogate")
internal data class AdDataSurrogate(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?
): AdData {
    /**
     * The text uses the simple name from the serial name, not AdDataSurrogate.
     */
    override fun toString(): String =
        "BitmovinAdDataSurrogate(mimeType=$mimeType, bitrate=$bitrate, minBitrate=$minBitrate, maxBitrate=$maxBitrate)"
}
