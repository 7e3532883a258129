/*
 * Time-based beacon event types. fireDueTimeBeacons posts only events whose type string appears
 * here, and COMPLETE is also held back while the handler's completed flag is set.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.beacon

enum class TimeBeaconsTypes(val type: String) {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MID_POINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    IMPRESSION("impression"),
    BREAK_START("breakStart"),
    BREAK_END("breakEnd"),
    COMPLETE("complete"),
    PROGRESS("progress");

    companion object {
        fun containsType(type: String): Boolean = entries.any { it.type == type }
    }
}
