/*
 * Ties trace batch sending to app visibility, using foreground and background events from
 * ForegroundActivityTracker. Each return to the foreground launches the TraceBatchExecutor in a
 * named scope on the given dispatcher. Going to the background cancels that scope's context,
 * stopping any run still in progress.
 */
package com.quanerex.android.errorhandler.v2

import android.util.Log
import com.quanerex.android.errorhandler.v2.tracks.actions.TraceBatchExecutor
import platform.DispatcherProvider
import app.errorui.ForegroundActivityTracker
import app.errorui.NamedCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ErrorHandlerApplicationLifecycle(
        private val executor: TraceBatchExecutor,
        dispatcher: CoroutineDispatcher = DispatcherProvider.instance.dispatcher()
) : ForegroundActivityTracker() {

    /**
     * Shared by both callbacks, so one background cancel reaches every executor run launched from
     * it.
     */
    private val scope = NamedCoroutineScope("ErrorHandlerApplicationLifecycle", dispatcher)

    override fun onBackground() {
        Log.d(ErrorHandlerApplicationLifecycle::class.java.simpleName, "app send to background")
        // Cancelling the context's Job stops this run; the scope takes a new job on the next
        // return to foreground.
        scope.coroutineContext.cancel()
    }

    override fun onForeground() {
        Log.d(ErrorHandlerApplicationLifecycle::class.java.simpleName, "app send to foreground")
        // Each foreground event starts a fresh run; the executor is invoked as a function.
        scope.launch { executor() }
    }
}
