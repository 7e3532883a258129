/*
 * Describes one media file; URL, delivery type, type string, width and height are required, while
 * bitrates, codec, file size and framework stay nullable.
 */
package vast.model

import com.bitmovin.vastclient.internal.model.DeliveryType

data class MediaFile(
        val url: String,
        val delivery: DeliveryType,
        val type: String,
        val width: Int,
        val height: Int,
        val bitrate: Int?,
        val minBitrate: Int?,
        val maxBitrate: Int?,
        val scalable: Boolean?,
        val maintainAspectRatio: Boolean?,
        val mediaType: String?,
        val codec: String?,
        val fileSize: Long?,
        val apiFramework: String?
)
