package com.quanerex.android.mplay_tv.app.feature.player.utils

class ElapsedClock {
    var lastMs: Float = 0f
        private set

    fun currentSeconds(): Float {
        // Seconds, not milliseconds, despite the lastMs name; the float keeps about seven digits,
        // so current epoch values lose sub-second detail.
        return System.currentTimeMillis() / MILLISECONDS_IN_SECOND
    }

    fun captureNow(): Float {
        lastMs = currentSeconds()
        return lastMs
    }

    private companion object {
        const val MILLISECONDS_IN_SECOND = 1000.0f
    }
}
