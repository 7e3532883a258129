/*
 * Video renderer that adds player-specific rules on top of its base class. It turns a stalled
 * output into a renderer error, can force reuse of a codec across format changes, extends the set
 * of devices that get the output-surface workaround, and can switch its codec off. Decisions are
 * reported as Info or Warning events through the event emitter. Rendered frames and decoder
 * fallbacks go to the internal reporting listener with the track type. codecEnabled is shared
 * state: setCodecEnabled releases the codec when it turns false, and shouldInitCodec then refuses
 * new codecs until it is set true again.
 */
package com.bitmovin.player.core.codec

import M0.u_2
import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.mediacodec.E_2
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.t_2
import androidx.media3.exoplayer.mediacodec.v_2
import androidx.media3.exoplayer.r_2
import androidx.media3.exoplayer.video.H_2
import androidx.media3.exoplayer.video.c_2
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.events.EventEmitter3

internal class BitmovinVideoRenderer(
    private val eventEmitter: EventEmitter3,
    private val devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
    private val onInternalRendererReporting: EventListener2,
    private val forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
    private val overrideCodecInfosPriority: (MediaType, List<v_2>) -> List<v_2>,
    private val detectStuckRenderer: Boolean,
    context: Context,
    codecAdapterFactory: t_2.b_2,
    mediaCodecSelector: E_2,
    joiningDeadlineMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: H_2,
    maxDroppedFramesToNotify: Int,
) : c_2(
    context,
    codecAdapterFactory,
    mediaCodecSelector,
    joiningDeadlineMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify,
) {
    /**
     * Starts true. Only setCodecEnabled writes it, and only shouldInitCodec reads it.
     */
    private var codecEnabled = true

    override fun bitmovinMaybeDetectStuckRenderer(positionUs: Long, lastOutputBufferTimeUs: Long, format: u_2?) {
        // The renderer counts as stuck only when detection is on, an output time has been
        // recorded, the position is more than 500000 us past the last output buffer, and it is
        // more than 1000000 us past the last reset. Example: last output 2000000, position
        // 2600000, reset 1000000 gives 2500000 < 2600000 and 2000000 < 2600000, so the renderer is
        // stuck.
        if (!detectStuckRenderer ||
            lastOutputBufferTimeUs == -9223372036854775807L || // unset time
            500000 + lastOutputBufferTimeUs >= positionUs ||
            lastResetPositionUs + 1000000 >= positionUs
        ) return

        // In that example the result is 600000 us, the stall length quoted in both messages.
        val durationUs = positionUs - lastOutputBufferTimeUs
        // The warning is emitted before the throw, so listeners still see it even though the throw
        // ends this call.
        eventEmitter.emit(
            PlayerEvent.Warning(
                PlayerWarningCode.General,
                "Video decoder got stuck while using coded ${getCodecInfo()?.a}, " +
                    " last processed output buffer time was $durationUs us ago",
            ),
        )
        // The exception is thrown out of this hook rather than returned, carrying the current
        // format.
        throw createRendererException(
            IllegalStateException("Renderer is stuck, last processed output buffer time was $durationUs us ago"),
            format,
            true,
            4003,
        )
    }

    override fun canReuseCodec(
        codecInfo: v_2,
        oldFormat: u_2,
        newFormat: u_2,
    ): r_2 {
        // The base evaluation is the starting point; forceReuseIfNeeded may replace it with a
        // forced-reuse result or return it unchanged.
        val decoderReuseEvaluation = super.canReuseCodec(codecInfo, oldFormat, newFormat)
        val forceReuseDecoderReason = decoderReuseEvaluation
            .forceReuseIfNeeded(
                codecName = codecInfo.a,
                forceReuseVideoCodecReasons = forceReuseVideoCodecReasons,
                eventEmitter = eventEmitter,
            )

        // reuse result 0: codec cannot be reused
        if (forceReuseDecoderReason.d == 0) {
            // This Info event is sent only when the final result, after any forcing, is 0. The
            // message includes the result's e value.
            eventEmitter.emit(
                PlayerEvent.Info(
                    "Unable to reuse codec $codecInfo for reasons: ${forceReuseDecoderReason.e}",
                ),
            )
        }

        return forceReuseDecoderReason
    }

    /**
     * The video counterpart of the audio hook; the same MutableList cast requirement applies to
     * the injected function's result.
     */
    override fun overrideCodecInfosPriorityBitmovin(availableCodecInfos: MutableList<v_2>): MutableList<v_2> =
        overrideCodecInfosPriority(MediaType.Video, availableCodecInfos) as MutableList<v_2>

    fun setCodecEnabled(enabled: Boolean) {
        // Repeated calls with the current value do nothing.
        if (enabled == codecEnabled) return

        codecEnabled = enabled
        // Disabling releases the current codec and signals a capability change. Enabling only
        // flips the flag, which lets shouldInitCodec allow a codec again.
        if (!codecEnabled) {
            releaseCodec()
            onRendererCapabilitiesChanged()
        }
    }

    override fun codecNeedsSetOutputSurfaceWorkaround(name: String): Boolean {
        val needsWorkaround = super.codecNeedsSetOutputSurfaceWorkaround(name)
        // The base answer for this codec name is kept. It is widened to true when the current
        // model name or device name exactly matches any configured entry, so an empty list leaves
        // the base answer unchanged.
        return needsWorkaround || devicesThatRequireSurfaceWorkaround.any {
            when (it) {
                is DeviceDescription.ModelName -> EnvironmentUtil.getModelName() == it.name
                is DeviceDescription.DeviceName -> EnvironmentUtil.getDeviceName() == it.name
            }
        }
    }

    override fun renderOutputBufferV21(
        codec: t_2,
        index: Int,
        presentationTimeUs: Long,
        releaseTimeNs: Long,
    ) {
        super.renderOutputBufferV21(codec, index, presentationTimeUs, releaseTimeNs)

        // Sent after the base render call returns, once per output buffer rendered through this
        // method.
        onInternalRendererReporting.onEvent(trackType, RendererEvent.FrameRendered)
    }

    override fun shouldInitCodec(codecInfo: v_2): Boolean {
        // While the codec is disabled this is false for any codec info; otherwise the base class
        // decides.
        return codecEnabled && super.shouldInitCodec(codecInfo)
    }

    override fun onFallbackOnCodecErrorBitmovin(
        failedCodecInfo: v_2,
        failedException: MediaCodecRenderer.DecoderInitializationException,
        fallbackCodecInfo: v_2?,
    ) {
        // As in the audio renderer, nothing is reported when there is no fallback codec.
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
}
