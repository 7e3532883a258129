/*
 * Stand-in for the Bitmovin player SDK, which no registry serves: only the members that the app
 * calls, written from their use in the app.
 */
package com.bitmovin.player.api.event

/** The player's events. */
sealed class PlayerEvent : Event() {
    class Ready : PlayerEvent()
    class Play(val time: Double) : PlayerEvent()
    class Playing(val time: Double) : PlayerEvent()
    class Paused(val time: Double) : PlayerEvent()
    class TimeChanged(val time: Double) : PlayerEvent()
    class Seek(val from: Double, val to: Double) : PlayerEvent()
    class Seeked : PlayerEvent()
    class TimeShift(val position: Double, val target: Double) : PlayerEvent()
    class TimeShifted : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    class RenderFirstFrame : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    class AdBreakStarted : PlayerEvent()
    class AdBreakFinished : PlayerEvent()
    class AdStarted : PlayerEvent()
    class AdFinished : PlayerEvent()
    class AdSkipped : PlayerEvent()
    class Error(val code: Int, val message: String, val data: Any? = null) : PlayerEvent()
}
