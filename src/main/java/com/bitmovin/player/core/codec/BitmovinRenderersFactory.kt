/*
 * Builds the player's renderers on top of Media3's DefaultRenderersFactory, keeping the default
 * video, audio and text renderer setup and adjusting specific pieces. The constructor settings are
 * held as fields and passed to every BitmovinVideoRenderer and BitmovinAudioRenderer this factory
 * creates, so one factory instance applies the same codec priority override and renderer reporting
 * to all of them. Text renderers of type j_2 get a flag derived from disableTextOutputOverride
 * after the default build. Metadata rendering is replaced by a single MetadataRenderer whose
 * decoded metadata goes to onInternalRendererReporting together with that renderer's position in
 * the renderer list.
 */
package com.bitmovin.player.core.codec

import M0.u_2

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.DefaultRenderersFactory.ExtensionRendererMode
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.VideoRendererEventListener

import b1.i_2
import b1.j_2

import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.metadata.MetadataRenderer

/**
 * overrideCodecInfosPriority takes a format and its candidate MediaCodecInfo list and returns the
 * list to use; the same function is handed to both the video and the audio renderer.
 */
internal class BitmovinRenderersFactory(
    context: Context,
    private val eventEmitter: EventEmitter,
    private val onInternalRendererReporting: EventListener,
    private val devicesThatRequireSurfaceWorkaround: List<DeviceRequiringSecureDecoderWorkaround>,
    private val forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason>,
    private val overrideCodecInfosPriority: (format: u_2, codecInfos: List<MediaCodecInfo>) -> List<MediaCodecInfo>,
    private val allowDecoderFallback: Boolean,
    private val disableTextOutputOverride: Boolean
) : DefaultRenderersFactory(
    context
) {
    /**
     * Forwards every argument unchanged to the default implementation.
     */
    override fun buildVideoRenderers(
        context: Context,
        @ExtensionRendererMode extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        super.buildVideoRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            allowedVideoJoiningTimeMs,
            out
        )
    }

    /**
     * Forwards every argument unchanged to the default implementation.
     */
    override fun buildAudioRenderers(
        context: Context,
        @ExtensionRendererMode extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            out
        )
    }

    /**
     * Passes `!`[disableTextOutputOverride] to every [j_2] renderer built by the
     * default factory.
     */
    override fun buildTextRenderers(
        context: Context,
        output: i_2,
        outputLooper: Looper,
        @ExtensionRendererMode extensionRendererMode: Int,
        out: java.util.ArrayList<Renderer>
    ) {
        // Runs first so that out already holds the default text renderers before they are
        // adjusted; out can also hold renderers added for other track types, which is why only j_2
        // instances are touched below.
        super.buildTextRenderers(context, output, outputLooper, extensionRendererMode, out)

        out.filterIsInstance<j_2>().forEach {
            val shouldOverrideTextOutput = !disableTextOutputOverride
            it.d(shouldOverrideTextOutput)
        }
    }

    /**
     * Does not call super, so out gains exactly one metadata renderer, built with its
     * isDecodeEnabled argument set to false and reporting through onInternalRendererReporting
     * instead of only the default path.
     */
    override fun buildMetadataRenderers(
        context: Context,
        output: Z0.b_2,
        outputLooper: Looper,
        @ExtensionRendererMode extensionRendererMode: Int,
        out: java.util.ArrayList<Renderer>
    ) {
        // Read before the add, so it equals the new renderer's position in out; for example, with
        // three renderers already in out it is 3, and every MetadataDecoded event from this
        // renderer carries rendererIndex 3.
        val index = out.size
        out.add(
            MetadataRenderer(output, outputLooper, Z0.a_2.a, false) { metadata, mediaPeriodId ->
                onInternalRendererReporting.onEvent(5, RendererEvent.MetadataDecoded(metadata, mediaPeriodId, index))
            }
        )
    }

    /**
     * Builds a BitmovinVideoRenderer wired to the factory's constructor settings;
     * enableDecoderFallback is always passed as true here, while allowDecoderFallback comes from
     * the factory's own field.
     */
    override fun createMediaCodecVideoRenderer(
        context: Context,
        codecAdapterFactory: MediaCodecAdapter.Factory,
        mediaCodecSelector: MediaCodecSelector,
        allowedVideoJoiningTimeMs: Long,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        maxDroppedFramesToNotify: Int
    ): BitmovinVideoRenderer =
        BitmovinVideoRenderer(
            eventEmitter = eventEmitter,
            devicesThatRequireSurfaceWorkaround = devicesThatRequireSurfaceWorkaround,
            onInternalRendererReporting = onInternalRendererReporting,
            forceReuseVideoCodecReasons = forceReuseVideoCodecReasons,
            codecPriorityOverride = overrideCodecInfosPriority,
            allowDecoderFallback = allowDecoderFallback,
            context = context,
            mediaCodecSelector = mediaCodecSelector,
            codecAdapterFactory = codecAdapterFactory,
            joiningDeadlineMs = allowedVideoJoiningTimeMs,
            enableDecoderFallback = true,
            eventHandler = eventHandler,
            eventListener = eventListener,
            maxDroppedFramesToNotify = maxDroppedFramesToNotify
        )

    /**
     * Builds a BitmovinAudioRenderer with enableDecoderFallback always true; it receives only the
     * reporting listener and codec priority override, not the surface workaround devices, codec
     * reuse reasons or allowDecoderFallback used for video.
     */
    override fun createMediaCodecAudioRenderer(
        context: Context,
        codecAdapterFactory: MediaCodecAdapter.Factory,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler?,
        eventListener: AudioRendererEventListener?,
        audioSink: AudioSink
    ): MediaCodecAudioRenderer =
        BitmovinAudioRenderer(
            context = context,
            codecAdapterFactory = codecAdapterFactory,
            mediaCodecSelector = mediaCodecSelector,
            enableDecoderFallback = true,
            eventHandler = eventHandler,
            eventListener = eventListener,
            audioSink = audioSink,
            internalRendererReporting = onInternalRendererReporting,
            overrideCodecPriority = overrideCodecInfosPriority
        )
}
