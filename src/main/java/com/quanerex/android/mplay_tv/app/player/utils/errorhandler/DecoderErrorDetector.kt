/*
 * Decides whether a player error is a decoder failure worth retrying, and names its kind. An error
 * qualifies by its code or by its message containing one of the listed texts. classifyError checks
 * the code first and only then looks in the message for a known decoder name.
 */
package com.quanerex.android.mplay_tv.app.player.utils.errorhandler

object DecoderErrorDetector {

    enum class DecoderErrorType {
        BITMOVIN_DECODER_ERROR,
        AMLOGIC_VIDEO,
        ANDROID_AUDIO,
        SECURE_VIDEO,
        GENERIC_DECODER,
        UNKNOWN
    }

    /**
     * Compared as case-insensitive substrings, so an entry may appear anywhere inside a longer
     * message.
     */
    private val knownDecoderErrors = listOf(
        "Decoder init failed: c2.amlogic.avc.decoder",
        "Decoder init failed: c2.android.aac.decoder",
        "Decoder init failed: OMX.MS.AVC.Decoder.secure",
        "android.media.MediaCodec.error_neg_-2147483648",
        "android.media.MediaCodec.error_1100"
    )

    fun isRecoverableError(errorCode: Int?, errorMessage: String?): Boolean {
        return isBitmovinError(errorCode) || matchesKnownError(errorMessage)
    }

    /**
     * The same code is the only one errorTypeFromCode maps to a type.
     */
    fun isBitmovinError(errorCode: Int?): Boolean = errorCode == 2102

    fun matchesKnownError(errorMessage: String?): Boolean {
        // Null or empty messages never match.
        if (errorMessage.isNullOrEmpty()) return false
        val upperError = errorMessage.lowercase()
        return knownDecoderErrors.any { upperError.contains(it.lowercase()) }
    }

    fun classifyError(errorCode: Int?, errorMessage: String?): DecoderErrorType {
        val bitmovinType = errorTypeFromCode(errorCode)
        // A matching code wins, whatever the message says.
        if (bitmovinType != DecoderErrorType.UNKNOWN) {
            return bitmovinType
        }
        return classifyDecoderName(errorMessage)
    }

    private fun classifyDecoderName(errorMessage: String?): DecoderErrorType =
        if (!matchesKnownError(errorMessage)) {
            DecoderErrorType.UNKNOWN
        } else {
            val msg = errorMessage?.lowercase() ?: ""
            when {
                msg.contains("c2.amlogic.avc.decoder") -> DecoderErrorType.AMLOGIC_VIDEO
                msg.contains("c2.android.aac.decoder") -> DecoderErrorType.ANDROID_AUDIO
                msg.contains("omx.ms.avc.decoder.secure") -> DecoderErrorType.SECURE_VIDEO
                else -> DecoderErrorType.GENERIC_DECODER
            }
        }

    private fun errorTypeFromCode(errorCode: Int?): DecoderErrorType =
        when (errorCode) {
            2102 -> DecoderErrorType.BITMOVIN_DECODER_ERROR
            else -> DecoderErrorType.UNKNOWN
        }

}
