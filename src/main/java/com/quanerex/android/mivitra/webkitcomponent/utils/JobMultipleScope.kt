/*
 * Runs callbacks on the main dispatcher by default, all under one shared SupervisorJob, so a
 * single cancelJob call stops every pending callback. Because it is a SupervisorJob, one failing
 * callback does not cancel the others.
 */
package com.quanerex.android.mivitra.webkitcomponent.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class JobMultipleScope(private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main) {

    private val job = SupervisorJob()

    fun cancelJob() {
        job.cancel()
    }

    private fun runIfActive(action: Action) {
        // Checked inside the coroutine, so a cancelJob that comes between launch and dispatch
        // still skips the action.
        if (job.isActive) {
            action.execute()
        }
    }

    private fun createScope(): CoroutineScope = CoroutineScope(job + mainDispatcher)

    @Synchronized
    fun launch(block: Action) {
        createScope().launch {
            runIfActive(block)
        }
    }

    fun interface Action {
        fun execute()
    }
}
