/*
 * Runs a two-argument callback only after calls stop, keeping one pending coroutine job that each
 * new call or cancelPending cancels.
 */
package com.quanerex.android.mplay_tv.app.utils.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceUtils {
    private var job: Job? = null

    fun cancelPending() {
        job?.cancel()
        job = null
    }

    /** Returns a function that runs [destinationFunction] only after [waitMs] without a newer call. */
    fun debounce(
        waitMs: Long,
        scope: CoroutineScope,
        destinationFunction: (Any?, Any?) -> Unit
    ): (Any?, Any?) -> Unit {
        return { param1, param2 ->
            job?.cancel()
            // With waitMs 300, calls at 0 and 100 ms give one run near 400 ms with the second
            // call's arguments.
            job = scope.launch {
                delay(waitMs)
                destinationFunction.invoke(param1, param2)
            }
        }
    }
}
