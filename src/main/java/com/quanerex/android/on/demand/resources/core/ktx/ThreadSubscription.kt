/*
 * Maps each callback target thread to the coroutine dispatcher used to deliver on it.
 */
package com.quanerex.android.on.demand.resources.core.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal enum class ThreadSubscription(val dispatcher: CoroutineDispatcher) {
    MAIN(Dispatchers.Main), IO(Dispatchers.IO), DEFAULT(
        Dispatchers.Default
    )
}
