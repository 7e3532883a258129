/*
 * Holds immutable player options; as a data class its equality compares every field, with the
 * overrideCodecInfosPriority function compared by reference.
 */
package com.bitmovin.player.core.exoplayer

internal data class ExoPlayerConfig(
    val devicesThatRequireSurfaceWorkaround: List<String>,
    val shouldHandleAudioFocus: Boolean,
    val shouldHandleWhenAudioBecomingNoisy: Boolean,
    val forceReuseVideoCodecReasons: Set<String>,
    val releasePlayerTimeout: Double?,
    val detachSurfaceTimeout: Double?,
    val overrideCodecInfosPriority: (String, Boolean) -> Int?,
    val attemptVideoFreezeRecovery: Boolean,
    val parseSubtitlesDuringExtraction: Boolean,
    val limitQualityOnDrmError: Boolean,
)
