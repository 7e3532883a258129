package com.quanerex.android.authentication.shared.domain.timer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import kotlinx.coroutines.delay

/**
 * A timer that publishes every tick and the final Done event through a LiveData.
 */
class TimerScopeNotStop<T> {

    private val mutableEvents = MutableLiveData<T>()

    val events: LiveData<T>
        get() = mutableEvents

    /**
     * Starts the timer with the given total time and delay between ticks.
     * All tick events and the final Done event are published to [events].
     *
     * @param totalTimeMills The total time in milliseconds.
     * @param delayTickMills The delay in milliseconds between ticks.
     * @param callback A callback function that can transform the timer event before it is emitted.
     */
    internal suspend fun start(
        totalTimeMills: Long,
        delayTickMills: Long,
        callback: (TimerEvent) -> T
    ) {
        // Integer division drops any remainder, e.g. 1000 ms total with a 300 ms tick gives 3
        // ticks; a zero delay throws ArithmeticException.
        val ticks = (totalTimeMills / delayTickMills).toInt()
        for (i in 0 until ticks) {
            // Remaining counts down from the full total, e.g. 1000, 700, 400; the last tick never
            // reports zero, that is left to Done.
            val remaining = totalTimeMills - i * delayTickMills
            mutableEvents.postValue(callback.invoke(TimerEvent.Tick(remaining)))
            delay(delayTickMills)
        }
        // Done is published only after the loop finishes, so cancelling the coroutine during a
        // delay skips it.
        mutableEvents.postValue(callback.invoke(TimerEvent.Done))
    }

    /**
     * Represents the events emitted by the timer.
     */
    sealed class TimerEvent {
        /**
         * Represents a timer tick event.
         *
         * @property remaining The remaining time in milliseconds.
         */
        class Tick(
            val remaining: Long
        ) : TimerEvent()

        /**
         * Represents the timer completion event.
         */
        object Done : TimerEvent()
    }
}
