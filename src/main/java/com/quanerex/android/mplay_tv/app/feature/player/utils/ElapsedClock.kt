package com.quanerex.android.mplay_tv.app.feature.player.utils

class ElapsedClock {
    var lastMs: Double = 0.0
        private set

    fun currentSeconds(): Double {
        // Seconds, not milliseconds, despite the lastMs name; a double keeps current epoch values
        // to the millisecond.
        return System.currentTimeMillis() / MILLISECONDS_IN_SECOND
    }

    fun captureNow(): Double {
        lastMs = currentSeconds()
        return lastMs
    }

    private companion object {
        const val MILLISECONDS_IN_SECOND = 1000.0
    }
}
