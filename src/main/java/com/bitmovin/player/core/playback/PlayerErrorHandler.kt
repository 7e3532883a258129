/*
 * Listens to the wrapped ExoPlayer for playback errors and turns each one into a report to a
 * deficiency service. That is either the player-wide service passed in or a per-source service
 * found through the current timeline. Each error goes first to the recovery service. Only if that
 * declines is the error classified by ExoPlaybackException type and routed to a handler, which
 * chooses a code through ErrorMapper, a context object and a message. The listener is registered
 * in init and removed in dispose, which also disposes the recovery service.
 */
package com.bitmovin.player.core.playback

import M0.K_2
import android.media.MediaCodec
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.diagnostics.ErrorClassifier
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper

/**
 * The recovery service is disposed together with this handler, so the handler owns its lifetime.
 */
internal class PlayerErrorHandler(
    private val deficiencyService: DeficiencyService,
    private val exoPlayer: ExoPlayerWrapper,
    private val exoPlayerErrorRecoveringService: PlaybackErrorRecoveryService,
    private val sourceProvider: SourceList,
) : Disposable {
    /**
     * Once set to true it is never reset, so a disposed handler cannot be brought back into use.
     */
    private var isDisposed = false

    private val playerListener = object : K_2.d_2 {
        override fun onPlayerError(error: PlaybackException) {
            // ignore events which were sent after disposal has begun
            if (isDisposed) return

            // If the error recovering service handles the playback error, no error is reported.
            if (exoPlayerErrorRecoveringService.handlePlaybackError(error)) return

            // Only source, renderer and unexpected errors are reported.
            val playbackException = error as? ExoPlaybackException ?: return
            when (playbackException.type) {
                // A source error needs the source of the failing period; when resolveErrorSink
                // finds none, the error is dropped.
                ExoPlaybackException.TYPE_SOURCE -> handleSourceError(playbackException)
                ExoPlaybackException.TYPE_RENDERER -> handleRendererError(playbackException)
                // Unexpected errors go to the player-wide service, with the unexpected exception
                // as context.
                ExoPlaybackException.TYPE_UNEXPECTED -> reportPlayerError(playbackException)
            }
        }
    }

    init {
        // Registering in the constructor means errors are received as soon as the handler is
        // built; there is no separate start call.
        exoPlayer.addListener(playerListener)
    }

    /**
     * The checks run in order. A CryptoException found by ErrorClassifier.unwrap wins over the
     * decoder branches, so such a failure is reported as a DRM source error even when the renderer
     * exception is a decoder exception.
     */
    private fun handleRendererError(error: ExoPlaybackException) {
        val cause = ErrorClassifier.unwrap(error.rendererException)
        val renderError = error.rendererException
        val playerErrorCode = ErrorMapper.toPlayerErrorCode(error)

        when {
            cause is MediaCodec.CryptoException -> handleDrmError(error, cause)
            renderError is MediaCodecRenderer.DecoderInitializationException ->
                handleDecoderInitError(error, renderError)
            renderError is MediaCodecDecoderException -> handleDecoderError(error, renderError)
            else -> {
                // A null or blank message is replaced by the numeric media3 code; errorCode 4001,
                // for example, gives "(internal code 4001)".
                val message = cause.message?.takeIf { it.isNotBlank() } ?: describeInternalCode(error)
                // Here the unwrapped cause, not the ExoPlaybackException, is passed as context.
                deficiencyService.report(playerErrorCode, cause, message)
            }
        }
    }

    /**
     * Reports the failing decoder together with each fallback decoder that was tried after it.
     */
    private fun handleDecoderInitError(
        error: ExoPlaybackException,
        renderError: MediaCodecRenderer.DecoderInitializationException,
    ) {
        val details = ErrorMapper.buildErrorDetails(
            renderError,
            renderError.diagnosticInfo,
            renderError.codecInfo,
            error.rendererFormat,
        )

        // Fallback exceptions without codecInfo are skipped by mapNotNull, so the reported count
        // can be smaller than the length of the chain.
        val fallbackDecoders = ErrorMapper.getFallbackDecoders(renderError).mapNotNull { it.codecInfo }
        val decoders = fallbackDecoders.map {
            linkedMapOf("name" to it.name, "software" to it.softwareOnly, "hardware" to it.hardwareAccelerated)
        }
        // These keys are added after the shared fields, so they come last in the ordered payload.
        details["secure_decoder_required"] = renderError.secureDecoderRequired
        details["fallback_decoders"] = decoders

        // With type "video", codec_name X and two fallbacks, the message is "video decoder X,
        // attempted to use 2 fallback decoders". A null codec_name prints as "null".
        val message = buildString {
            append("${details["type"]} decoder ${details["codec_name"]}")
            if (decoders.isNotEmpty()) append(", attempted to use ${decoders.size} fallback decoders")
        }

        // General means the error code had no decoder-specific mapping; it is narrowed to
        // DecoderGeneral because the failure is known to come from a decoder.
        val playerErrorCode = ErrorMapper.toPlayerErrorCode(error)
            .takeIf { it != PlayerErrorCode.General } ?: PlayerErrorCode.DecoderGeneral

        deficiencyService.report(playerErrorCode, details, message)
    }

    /**
     * Returns null when the error has no media period, the period resolves to no source id, or the
     * lookup yields no source or service. Callers then report nothing.
     */
    private fun resolveErrorSink(error: ExoPlaybackException): DeficiencyService2? {
        val sourceId = ErrorMapper.describeCurrentPeriod(error, exoPlayer.currentTimeline) ?: return null
        return sourceProvider.getSourceByUrl(sourceId)?.getDeficiencyService()
    }

    /**
     * Builds the same payload as decoder initialization, but without the fallback or secure
     * fields, and the message has no fallback clause.
     */
    private fun handleDecoderError(error: ExoPlaybackException, renderError: MediaCodecDecoderException) {
        val details = ErrorMapper.buildErrorDetails(
            renderError,
            renderError.diagnosticInfo,
            renderError.codecInfo,
            error.rendererFormat,
        )

        val playerErrorCode = ErrorMapper.toPlayerErrorCode(error)
            .takeIf { it != PlayerErrorCode.General } ?: PlayerErrorCode.DecoderGeneral

        deficiencyService.report(
            playerErrorCode,
            details,
            "${details["type"]} decoder ${details["codec_name"]}",
        )
    }

    /**
     * DRM failures during rendering are reported as source errors on the source that owns the
     * current period, not on the player-wide service.
     */
    private fun handleDrmError(error: ExoPlaybackException, cause: MediaCodec.CryptoException) {
        // This local name shadows the constructor property, so the report below goes to the
        // per-source service.
        val deficiencyService = resolveErrorSink(error) ?: return

        // 2 => MediaCodec.CryptoException.ERROR_KEY_EXPIRED
        val sourceErrorCode = if (cause.errorCode == 2) {
            SourceErrorCode.DrmKeyExpired
        } else {
            // Any other CryptoException error code becomes DrmGeneral.
            SourceErrorCode.DrmGeneral
        }

        val message = cause.message?.takeIf { it.isNotBlank() } ?: describeInternalCode(error)
        // The CryptoException itself is passed as context.
        deficiencyService.report(sourceErrorCode, cause, message)
    }

    /**
     * The context is sourceException, while the message comes from the unwrapped error, so the two
     * can come from different exceptions.
     */
    private fun handleSourceError(error: ExoPlaybackException) {
        val deficiencyService = resolveErrorSink(error) ?: return
        val cause = ErrorClassifier.unwrap(error)
        // The code comes from errorCode, so a bad HTTP status, for example, maps to HttpStatusCode
        // whatever the class of the wrapped exception.
        val sourceErrorCode = ErrorMapper.toSourceErrorCode(error)
        val context = error.sourceException
        val message = cause.message?.takeIf { it.isNotBlank() } ?: describeInternalCode(error)

        deficiencyService.report(sourceErrorCode, context, message)
    }

    private fun reportPlayerError(error: ExoPlaybackException) {
        val playerErrorCode = ErrorMapper.toPlayerErrorCode(error)
        val context = error.unexpectedException
        val cause = ErrorClassifier.unwrap(error.unexpectedException)
        val message = cause.message?.takeIf { it.isNotBlank() }
            ?: describeInternalCode(error)

        deficiencyService.report(playerErrorCode, context, message)
    }

    /**
     * Used as the message whenever the cause's message is null or blank.
     */
    private fun describeInternalCode(error: ExoPlaybackException) = "(internal code ${error.errorCode})"

    override fun dispose() {
        // The flag is set before the listener is removed, so a callback delivered during removal
        // returns early.
        isDisposed = true
        exoPlayer.removeListener(playerListener)
        exoPlayerErrorRecoveringService.dispose()
    }
}
