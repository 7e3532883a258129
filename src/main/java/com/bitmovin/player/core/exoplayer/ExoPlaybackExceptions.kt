package com.bitmovin.player.core.exoplayer

import androidx.media3.exoplayer.ExoPlaybackException

/**
 * Exposes the duplicate check to other files while keeping its body private.
 */
internal fun ExoPlaybackException.isNotDuplicate(errorCode: Int): Boolean {
    return checkNotDuplicate(errorCode)
}

// True if no attached exception already reports the same error code for the same renderer format.
private fun ExoPlaybackException.checkNotDuplicate(errorCode: Int): Boolean {
    // Both the suppressed list and h() are searched; an empty combination means not a duplicate.
    return !(suppressed + h()).any { throwable ->
        throwable is ExoPlaybackException &&
            throwable.errorCode == errorCode &&
            throwable.rendererFormat == rendererFormat
    }
}
