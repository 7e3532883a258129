package com.quanerex.android.mivitra.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job

/**
 * A block of coroutines with a common scope and may be cancelled.
 */
class CoroutineBlock {
    private val job = Job()
    /**
     * The job is part of the context, so cancelling the scope cancels every coroutine launched
     * from it.
     */
    private val context = Dispatchers.Main + job

    /**
     * The scope that this block of coroutines runs in.
     */
    val scope = CoroutineScope(context)

    /**
     * Blocks this thread until all the given [Command](s) had been executed.
     */
    fun runBlocking(commandFunc: List<Command>) = kotlinx.coroutines.runBlocking {
        // All commands start together in the runBlocking scope, and the call returns only after
        // every one has finished; a failure in any of them is rethrown here.
        commandFunc.map { async { it.execute() } }.awaitAll()
    }

    /**
     * A Coroutine action.
     */
    interface Command {
        fun execute()
    }

    /**
     * Cancels the scope of this block.
     */
    fun cancel() {
        scope.cancel()
    }
}
