/*
 * Runs coroutines on the given dispatcher under one supervisor job, with a handler that logs
 * uncaught exceptions instead of letting them propagate. Because the job is a supervisor, one
 * failing child does not cancel its siblings, and cancel() stops the whole scope.
 */
package com.quanerex.android.flox.utils

import com.quanerex.android.commons.utils.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Generic class that allows customization of its coroutines context
 * @param dispatcher Coroutines dispatcher from which the scope will be constructed
 */
class FloxCoroutineScope(
    private val dispatcher: CoroutineDispatcher
) : CoroutineScope {

    /**
     * Created once per scope, so every coroutine launched here is its child. After cancel(), new
     * launches start already cancelled.
     */
    private val job: Job = SupervisorJob()
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionLogger()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job + exceptionHandler

    fun cancel() {
        job.cancel()
    }
    private class CoroutineExceptionLogger :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Only logs the exception at debug level. The failed coroutine is not restarted.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.debug("FloxCoroutineScope", "Coroutine exception caught: $exception")
        }
    }
}
