package com.bitmovin.player.core.codec

import M0.F_2

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.MediaSource

/**
 * Events that renderers report to the internal listener passed to BitmovinRenderersFactory.
 */
internal sealed interface RendererEvent {
    /**
     * Contains details regarding which codec failed to initialize and which fallback was used.
     *
     * @property failedMediaCodecInfo Codec that failed to be initialized.
     * @property failedException Exception that occurred during initialization with the failed codec.
     * @property fallbackMediaCodecInfo Used fallback codec.
     */
    data class DecoderInitFallback(
        val failedMediaCodecInfo: MediaCodecInfo,
        val failedException: MediaCodecRenderer.DecoderInitializationException,
        val fallbackMediaCodecInfo: MediaCodecInfo
    ) : RendererEvent

    /**
     * @property metadata The decoded metadata.
     * @property mediaPeriodId The media period when the data was decoded.
     * @property rendererIndex The index of the renderer that decoded the metadata.
     */
    data class MetadataDecoded(
        val metadata: F_2,
        val mediaPeriodId: MediaSource.MediaPeriodId,
        val rendererIndex: Int
    ) : RendererEvent

    /**
     * Signals that the renderer has rendered a frame.
     */
    data object FrameRendered : RendererEvent
}
