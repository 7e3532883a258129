/*
 * Runs one suspend action at an epoch time in the caller's scope; scheduling again or calling
 * cancel stops the pending job, so one instance holds at most one waiting action.
 */
package com.quanerex.android.mplay_tv.app.utils.taskscheduler

import galteren.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SingleTaskScheduler {
    private var job: Job? = null

    fun schedule(
        epochTime: Long?,
        scope: CoroutineScope,
        action: suspend () -> Unit,
    ) {
        requireNotNull(epochTime)

        // The earlier job is cancelled before the time check, so a past epochTime throws after
        // that job is stopped.
        job?.cancel()
        require(epochTime > Clock.currentTimeMillis()) { "epochTime must be in the future" }

        job = scope.launch {
            val delayMs = epochTime - Clock.currentTimeMillis()
            delay(delayMs)
            action()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
