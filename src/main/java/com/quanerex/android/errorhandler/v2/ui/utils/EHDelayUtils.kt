/*
 * Defers ScreenAction callbacks by a delay and limits step numbers to a fixed range.
 */
package com.quanerex.android.errorhandler.v2.ui.utils

import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun ScreenAction.withDelay(delayMillis: Long): ScreenAction {
    // Inside the lambda, this is the original ScreenAction, so the new action launches the old one
    // after the delay rather than itself.
    return copy(
        action = { launchDelayedAction(delayMillis, this) },
    )
}

// Waits off the main thread, then runs the original action on the main thread.
internal fun launchDelayedAction(delayMillis: Long, action: ScreenAction) {
    CoroutineScope(Dispatchers.Default).launch {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            // A null action does nothing.
            action.action?.invoke()
        }
    }
}

/**
 * Steps 1 to 5 pass unchanged; anything else, such as 6 or -1, becomes 0.
 */
internal fun sanitizeStep(step: Int) =
    if (step in 1..5) step else 0
