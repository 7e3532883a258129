/*
 * Translates media3 playback failures into the player's PlayerErrorCode and SourceErrorCode values
 * and builds an ordered key-value map that describes a failing decoder. Each public function is a
 * one-line delegate to a private implementation. The object holds no state: each result depends
 * only on the arguments, and the timeline lookup is handed to TimelineUtils. Both code mappings
 * switch on PlaybackException.errorCode alone, so the exception subclass has no effect on the code
 * chosen.
 */
package com.bitmovin.player.core.playback

import M0.H_2
import M0.V_2
import M0.u_2
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.core.exoplayer.TimelineUtils

/**
 * Maps ExoPlayer errors to player and source error codes and builds diagnostic payloads for them.
 */
internal object ErrorMapper {
    /**
     * Produces a structured diagnostic payload with decoder, quality and stack trace information.
     */
    fun buildErrorDetails(
        error: Exception,
        diagnosticInfo: String?,
        decoderInfo: MediaCodecInfo?,
        outputFormat: u_2?,
    ) = buildDiagnosticMap(error, diagnosticInfo, decoderInfo, outputFormat)

    /**
     * Looks only at errorCode. Any code outside the IO, parsing and DRM groups falls back to
     * SourceErrorCode.General, so the result is never null.
     */
    fun toSourceErrorCode(error: PlaybackException) = mapSourceErrorCode(error)

    /**
     * Looks only at errorCode. Codes outside the timeout, audio track and decoder groups become
     * PlayerErrorCode.General, which PlayerErrorHandler narrows to DecoderGeneral on its decoder
     * paths.
     */
    fun toPlayerErrorCode(error: PlaybackException) = mapPlayerErrorCode(error)

    /**
     * Returns the chain of fallback exceptions that starts after the given one, in the order they
     * are linked. The argument itself is not included, and the list is empty when it has no
     * fallback.
     */
    fun getFallbackDecoders(error: MediaCodecRenderer.DecoderInitializationException) =
        collectFallbackDecoders(error)

    /**
     * Returns null when the error carries no media period id. Otherwise it returns whatever source
     * id TimelineUtils resolves for that period in the given timeline.
     */
    fun describeCurrentPeriod(error: ExoPlaybackException, timeline: V_2) = describeMediaPeriod(error, timeline)

    /**
     * Several media3 codes collapse onto one public code, so the mapping cannot be reversed. For
     * example, both audio track failures and a decoder query failure become DecoderGeneral.
     */
    private fun mapPlayerErrorCode(error: PlaybackException): PlayerErrorCode = when (error.errorCode) {
        // ERROR_CODE_TIMEOUT 1xxx
        PlaybackException.ERROR_CODE_TIMEOUT -> PlayerErrorCode.Timeout

        // ERROR_CODE_AUDIO_TRACK 5xxx
        PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED -> PlayerErrorCode.DecoderGeneral
        PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> PlayerErrorCode.DecoderGeneral

        // ERROR_CODE_DECODER and ERROR_CODE_DECODING 4xxx
        PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> PlayerErrorCode.DecoderInitialization
        PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> PlayerErrorCode.DecoderGeneral
        PlaybackException.ERROR_CODE_DECODING_FAILED -> PlayerErrorCode.DecodingFailed
        PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> PlayerErrorCode.DecodingExceedsCapabilities
        PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> PlayerErrorCode.DecodingUnsupported
        // When the system reclaims decoder resources, this is reported as an ordinary decoding
        // failure, not as a capability or support problem.
        PlaybackException.ERROR_CODE_DECODING_RESOURCES_RECLAIMED -> PlayerErrorCode.DecodingFailed

        else -> PlayerErrorCode.General
    }

    /**
     * Most IO codes share SourceErrorCode.Io. Only connection failure, connection timeout, bad
     * HTTP status and cleartext rejection get codes of their own.
     */
    private fun mapSourceErrorCode(error: PlaybackException): SourceErrorCode = when (error.errorCode) {
        // ERROR_CODE_IO_XXX 2xxx
        PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> SourceErrorCode.Io
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> SourceErrorCode.ConnectionFailed
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> SourceErrorCode.ConnectionTimeout
        PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> SourceErrorCode.Io
        // Only the category is kept; the actual HTTP status value is not part of the returned
        // code.
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> SourceErrorCode.HttpStatusCode
        PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> SourceErrorCode.Io
        PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> SourceErrorCode.Io
        PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> SourceErrorCode.ClearTextConnection
        PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> SourceErrorCode.Io

        // Manifest and container errors 3xxx
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED,
        -> SourceErrorCode.General

        // DRM errors 6xxx
        PlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> SourceErrorCode.DrmGeneral
        PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> SourceErrorCode.DrmUnsupported
        // Provisioning failures and license acquisition failures are both treated as failed DRM
        // requests.
        PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> SourceErrorCode.DrmRequestFailed
        PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR -> SourceErrorCode.DrmGeneral
        PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> SourceErrorCode.DrmRequestFailed
        PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION -> SourceErrorCode.DrmGeneral
        PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR -> SourceErrorCode.DrmGeneral
        // A revoked device and an expired license both map to DrmKeyExpired, the same code
        // PlayerErrorHandler picks for a key-expired CryptoException.
        PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED,
        PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED,
        -> SourceErrorCode.DrmKeyExpired

        else -> SourceErrorCode.General
    }

    /**
     * generateSequence stops at the first null. A null seed therefore gives an empty list, and
     * otherwise the walk ends with the last exception, whose own fallback is null.
     */
    private fun collectFallbackDecoders(
        error: MediaCodecRenderer.DecoderInitializationException,
    ): List<MediaCodecRenderer.DecoderInitializationException> = generateSequence(
        seed = error.fallbackDecoderInitializationException,
        nextFunction = { it.fallbackDecoderInitializationException },
    ).toList()

    /**
     * The let block runs only for a non-null period id, so a missing id gives null without
     * touching the timeline.
     */
    private fun describeMediaPeriod(error: ExoPlaybackException, timeline: V_2): String? = error.mediaPeriodId
        ?.let { TimelineUtils.getSourceIdForPeriod(timeline, it) }

    /**
     * linkedMapOf keeps insertion order, so keys appear in the order written here. The returned
     * map is mutable, which lets PlayerErrorHandler append secure_decoder_required and
     * fallback_decoders. Each decoder field is null when decoderInfo is null. "type" is "video"
     * when H_2.s returns true for the decoder's mime type and "audio" otherwise. The nested
     * "quality" map always has its four keys, holding nulls when outputFormat is null. Stack
     * frames are joined one per line.
     */
    private fun buildDiagnosticMap(
        error: Exception,
        diagnosticInfo: String?,
        decoderInfo: MediaCodecInfo?,
        outputFormat: u_2?,
    ) = linkedMapOf<String, Any?>(
        "error" to error.message,
        "diagnostic_info" to diagnosticInfo,
        "codec_name" to decoderInfo?.name,
        "type" to if (H_2.s(decoderInfo?.mimeType)) "video" else "audio",
        "secure" to decoderInfo?.secure,
        "tunneling" to decoderInfo?.tunneling,
        "software" to decoderInfo?.softwareOnly,
        "hardware" to decoderInfo?.hardwareAccelerated,
        "vendor" to decoderInfo?.vendor,
        "quality" to linkedMapOf(
            "name" to outputFormat?.k,
            "bitrate" to outputFormat?.j,
            "peak_bitrate" to outputFormat?.i,
            "mimeType" to outputFormat?.n,
        ),
        "capabilities" to decoderInfo?.capabilities?.toString(),
        "stack_trace" to error.stackTrace.joinToString(separator = "\n"),
    )
}
