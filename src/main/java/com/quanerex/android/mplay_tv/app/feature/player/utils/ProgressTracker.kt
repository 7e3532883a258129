/*
 * Integer percentage helpers, plus a milestone detector whose state is the last multiple of 20 it
 * reported.
 */
package com.quanerex.android.mplay_tv.app.feature.player.utils

class ProgressTracker {
    private var lastMilestone = 0

    fun percentageOf(
        value: Int,
        total: Int,
    ): Int {
        // Integer division truncates, so 37 of 120 gives 30. A total of zero throws
        // ArithmeticException. Results outside 1 to 100 become 0.
        val percentage = (value * 100) / total
        return if (percentage in 1..100) percentage else 0
    }

    fun percentageOfValues(
        value: Double?,
        total: Double?,
    ): Int {
        return if (value != null && total != null) {
            percentageOf(value.toInt(), total.toInt())
        } else {
            0
        }
    }

    fun reachedThreshold(
        value: Double?,
        threshold: Int?,
    ): Boolean {
        return value != null && threshold != null && value >= threshold
    }

    // True once for each new positive multiple of 20.
    fun isNewMilestone(value: Double?): Boolean {
        if (value != null) {
            val intValue = value.toInt()
            // For example, 40.7 fires as 40, and a later 40.2 does not. But 60 followed by 40
            // fires again, because only the latest milestone is stored.
            if (intValue % 20 == 0 && lastMilestone != intValue && intValue > 0) {
                lastMilestone = intValue
                return true
            }
        }
        return false
    }
}
