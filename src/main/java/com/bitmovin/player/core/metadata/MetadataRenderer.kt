/*
 * Wraps the c_2 metadata renderer so each decoded metadata item reaches onMetadataDecoded paired
 * with the media period it came from. onStreamChanged stores the current period and
 * bitmovinOnMetadataDecoded reads it, so metadata is reported only after a stream has been set.
 */
package com.bitmovin.player.core.metadata

import M0.F_2
import M0.u_2

import Z0.a_2
import Z0.b_2
import Z0.c_2

import android.os.Looper

import androidx.media3.exoplayer.source.MediaSource

/**
 * Extends Media3's [c_2] with the ability to know within which
 * [MediaSource.MediaPeriodId] the metadata was decoded.
 *
 * @see c_2.bitmovinOnMetadataDecoded
 */
internal class MetadataRenderer(
    output: b_2,
    looper: Looper?,
    decoderFactory: a_2,
    isDecodeEnabled: Boolean,
    private val onMetadataDecoded: ((metadata: F_2, mediaPeriodId: MediaSource.MediaPeriodId) -> Unit)?
) : c_2(
    output,
    looper,
    decoderFactory,
    isDecodeEnabled
) {
    private var mediaPeriodId: MediaSource.MediaPeriodId? = null

    override fun onStreamChanged(
        formats: Array<u_2>,
        offsetUs: Long,
        startPositionUs: Long,
        mediaPeriodId: MediaSource.MediaPeriodId
    ) {
        super.onStreamChanged(formats, offsetUs, startPositionUs, mediaPeriodId)

        this.mediaPeriodId = mediaPeriodId
    }

    override fun bitmovinOnMetadataDecoded(metadata: F_2) {
        // Before the first onStreamChanged the id is null, so the metadata is dropped without
        // calling the callback.
        val mediaPeriodId = mediaPeriodId ?: return

        onMetadataDecoded?.invoke(metadata, mediaPeriodId)
    }
}
