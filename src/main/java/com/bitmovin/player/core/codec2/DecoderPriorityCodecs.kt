/*
 * Builds a sorter that passes the available media3 codec infos to a DecoderPriorityProvider as the
 * API's own codec info type. It then maps the provider's reordered list back onto the original
 * infos by name. Each call wraps the media type and the stream flag in a DecoderContext for the
 * provider.
 */
package com.bitmovin.player.core.codec2

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import com.bitmovin.player.api.decoder.DecoderPriorityProvider
import com.bitmovin.player.api.media.MediaType

// Lets the provider reorder the codecs and maps its answer back to the given codec infos.
private fun overridePriorities(
    decoderPriorityProvider: DecoderPriorityProvider,
    decoderContext: DecoderPriorityProvider.DecoderContext,
    codecInfos: List<MediaCodecInfo>,
): List<MediaCodecInfo> {
    val infos: List<com.bitmovin.player.api.decoder.MediaCodecInfo> = codecInfos.map { info -> info.toMediaCodecInfo() }
    return decoderPriorityProvider.overrideDecodersPriority(decoderContext, infos).map {
        // Matching is by name only, and the first input with that name wins. The result follows
        // the provider's order, so dropped or repeated names carry through.
        val result = codecInfos.find { info -> it.name == info.name }
        // A name the provider returns that is not among the inputs throws
        // IllegalArgumentException.
        requireNotNull(result) { "Unknown codec ${it.name}" }
    }
}

internal fun DecoderPriorityProvider.createSorter(
    isStream: Boolean,
): (MediaType, List<MediaCodecInfo>) -> List<MediaCodecInfo> = { mediaType, availableCodecInfos ->
    overridePriorities(
        this,
        DecoderPriorityProvider.DecoderContext(mediaType, isStream),
        availableCodecInfos
    )
}

/**
 * Only the name and the secure flag are carried over to the API type.
 */
private fun MediaCodecInfo.toMediaCodecInfo(): com.bitmovin.player.api.decoder.MediaCodecInfo {
    return com.bitmovin.player.api.decoder.MediaCodecInfo(name = name, isSecure = secure)
}
