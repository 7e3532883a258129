/*
 * Entry point that runs PrefetchMessenger.requestWithResult on Dispatchers.Default and returns its
 * result, so the caller suspends until the reply for the URL arrives.
 */
package com.quanerex.android.mivitra.prefetch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal object WebkitPrefetch {
    private val dispatcher = Dispatchers.Default
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    internal suspend fun requestWithResult(url: String, seconds: Long): PrefetchResult = withContext(dispatcher) {
        PrefetchMessenger.requestWithResult(url, seconds)
    }
}
