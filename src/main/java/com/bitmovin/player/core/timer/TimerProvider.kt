package com.bitmovin.player.core.timer

import java.util.Timer

/**
 * Provides new [Timer] instances through the given [provideTimer] function.
 */
internal class TimerProvider(private val provideTimer: () -> Timer) {
    /**
     * The default creates a plain Timer for each call.
     */
    constructor() : this(({ Timer() }))

    fun createTimer(): Timer = provideTimer()
}
