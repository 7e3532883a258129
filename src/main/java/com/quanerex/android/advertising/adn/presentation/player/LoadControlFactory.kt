/*
 * Builds a fresh ExoPlayer load control with fixed buffer durations on each call.
 */
package com.quanerex.android.advertising.adn.presentation.player

import androidx.media3.exoplayer.DefaultLoadControl

object LoadControlFactory {

    /**
     * Creates a new DefaultLoadControl with specified buffer settings.
     * @return The created load control.
     */
    fun create(): DefaultLoadControl {
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                DEFAULT_MIN_BUFFER_MS,
                DEFAULT_MAX_BUFFER_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
            .build()
    }

    /**
     * Minimum and maximum are both 15000 ms, so loading aims to keep about 15 seconds buffered.
     * Playback starts at 2500 ms buffered, or at 5000 ms after a rebuffer.
     */
    private const val DEFAULT_MIN_BUFFER_MS = 15000
    private const val DEFAULT_MAX_BUFFER_MS = 15000
    private const val DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500
    private const val DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000

}
