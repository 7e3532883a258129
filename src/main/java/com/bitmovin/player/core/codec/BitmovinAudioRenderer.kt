/*
 * Audio renderer that adds two hooks to its base class; every constructor argument except the last
 * two is passed straight to the base class. When decoder initialization fails and a fallback codec
 * was found, it reports the failed codec, the exception and the fallback to the injected listener
 * under this renderer's track type. It also lets an injected function reorder the candidate codec
 * list, tagged as audio, before a codec is chosen.
 */
package com.bitmovin.player.core.codec

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.c_2
import androidx.media3.exoplayer.audio.h_2
import androidx.media3.exoplayer.mediacodec.E_2
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.t_2
import androidx.media3.exoplayer.mediacodec.v_2
import androidx.media3.exoplayer.x1_2
import com.bitmovin.player.api.media.MediaType

internal class BitmovinAudioRenderer(
    context: Context,
    codecAdapterFactory: t_2.b_2,
    mediaCodecSelector: E_2,
    isDecoderFallbackEnabled: Boolean,
    eventHandler: Handler?,
    eventListener: c_2?,
    audioSink: AudioSink,
    private val onInternalRendererReporting: EventListener2,
    private val overrideCodecInfosPriority: (MediaType, List<v_2>) -> List<v_2>,
) : h_2(
    context,
    codecAdapterFactory,
    mediaCodecSelector,
    isDecoderFallbackEnabled,
    eventHandler,
    eventListener,
    audioSink,
) {
    /**
     * Does no work of its own and passes this renderer to the static helper x1_2.a.
     */
    override fun enableMayRenderStartOfStream() {
        x1_2.a(this)
    }

    override fun onFallbackOnCodecErrorBitmovin(
        failedCodecInfo: v_2,
        failedException: MediaCodecRenderer.DecoderInitializationException,
        fallbackCodecInfo: v_2?,
    ) {
        // A failure is reported only when a fallback exists; with a null fallback this hook sends
        // nothing.
        fallbackCodecInfo ?: return

        onInternalRendererReporting.onEvent(
            trackType,
            RendererEvent.DecoderInitFallback(
                failedCodecInfo,
                failedException,
                fallbackCodecInfo,
            ),
        )
    }

    override fun overrideCodecInfosPriorityBitmovin(availableCodecInfos: MutableList<v_2>): MutableList<v_2> {
        // The injected function must return a list that is also a MutableList, because its result
        // is cast to one.
        return overrideCodecInfosPriority(MediaType.Audio, availableCodecInfos) as MutableList<v_2>
    }
}
