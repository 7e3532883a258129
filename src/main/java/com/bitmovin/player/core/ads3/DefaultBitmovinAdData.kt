/*
 * A value holder implementing AdData, where the MIME type and each bitrate field may be null.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.advertising.AdData

internal data class DefaultBitmovinAdData(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
) : AdData
