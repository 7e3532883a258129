/*
 * Converts a u_2 into the public VideoQuality model, and emits a MediaFiltered source warning that
 * describes a u_2 left out of the playback session.
 */
package com.bitmovin.player.core.quality2

import M0.u_2
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.drm3.QualityLabelProvider
import java.util.UUID

internal fun reportFilteredQuality(deficiencyService: DeficiencyService2, format: u_2) =
    sendFilteredWarning(deficiencyService, format)

internal fun u_2.toVideoQuality(sourceConfig: SourceConfig): VideoQuality {
    // A null a gets a random UUID as id, so the same u_2 converted twice gets different ids. The
    // default label uses integer division, so v 1280, w 720 and j 2499999 give "1280x720,
    // 2499kbps" before QualityLabelProvider replaces it.
    val quality = VideoQuality(
        this.a ?: UUID.randomUUID().toString(),
        "${this.v}x${this.w}, ${this.j / 1000}kbps",
        this.j,
        this.h,
        this.i,
        this.k,
        this.x,
        this.v,
        this.w,
    )

    val resolvedLabel = QualityLabelProvider.resolveLabel(sourceConfig, quality)
    return quality.copy(label = resolvedLabel)
}

private fun sendFilteredWarning(deficiencyService: DeficiencyService2, format: u_2) {
    val message = "The video quality with ID ${format.a}, codecs ${format.k}, width ${format.v}, " +
        "height ${format.w} and bitrate ${format.j} was filtered out of the playback session"

    deficiencyService.emitWarning(SourceEvent.Warning(SourceWarningCode.MediaFiltered, message))
}
