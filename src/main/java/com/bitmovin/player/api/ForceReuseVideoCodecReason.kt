package com.bitmovin.player.api

/**
 * Describes the reason for forcing re-use of the video codec.
 */
enum class ForceReuseVideoCodecReason {
    ColorInfoMismatch,
    MaxInputSizeExceeded,
    MaxResolutionExceeded,
}
