/*
 * Builds a copy of an ErrorAction that keeps its text but runs its action only after a delay.
 */
package com.quanerex.android.errorhandler.v2.core.subscriptionexperiment.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import action.ErrorAction

internal fun ErrorAction.applyDelayToAction(delayMillis: Long) =
    ErrorAction(text) {
        // Each invocation launches a new coroutine, so the caller returns at once; after the wait,
        // the original action runs on the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            kotlinx.coroutines.delay(delayMillis)
            withContext(Dispatchers.Main) {
                action?.invoke()
            }
        }
    }
