/*
 * Shared helpers for loading audio qualities. One reports a filtered-out format as a MediaFiltered
 * source warning. The other builds an AudioQuality from a media3 Format.
 */
package com.bitmovin.player.core.audio

import androidx.media3.common.Format
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.drm3.QualityLabelProvider
import java.util.UUID

internal fun notifyFilteredQuality(
    deficiencyService: DeficiencyService2,
    mediaFormat: Format,
) {
    deficiencyService.emitFilteredWarning(mediaFormat)
}

private fun DeficiencyService2.emitFilteredWarning(mediaFormat: Format) {
    emit(
        SourceEvent.Warning(
            code = SourceWarningCode.MediaFiltered,
            message = "The audio quality with ID ${mediaFormat.id}, language ${mediaFormat.language}, " +
                "codecs ${mediaFormat.codecs} and bitrate ${mediaFormat.bitrate} " +
                "was filtered out of the source",
        ),
    )
}

internal fun Format.toAudioQuality(
    sourceConfig: SourceConfig,
): AudioQuality {
    // A format with no id gets a random UUID, so that quality's id differs on every call.
    val id = id ?: UUID.randomUUID().toString()
    // This is the fallback label, using integer division: a bitrate of 128000 gives "128kbps", and
    // Format.NO_VALUE (-1) gives "0kbps".
    val label = "${bitrate / 1000}kbps"

    // The quality is built first so the label provider can see all of its fields. It is then
    // copied with the label the provider returns.
    return AudioQuality(
        id,
        label,
        bitrate,
        averageBitrate,
        peakBitrate,
        codecs,
    ).let { quality ->
        quality.copy(
            label = QualityLabelProvider.provideLabel(sourceConfig, quality),
        )
    }
}
