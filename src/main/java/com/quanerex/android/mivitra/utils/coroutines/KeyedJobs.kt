package com.quanerex.android.mivitra.utils.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared by every scope; ids are global, not per scope.
 */
@Volatile
private var jobs: MutableMap<String, Job> = mutableMapOf()

// Launches the block unless a job with the same id is still active.
fun CoroutineScope.launchUnique(id: String, block: suspend CoroutineScope.() -> Unit): Job? {
    // A finished or cancelled job under the same id does not block a new launch.
    if (jobs.containsKey(id) && jobs[id]?.isActive == true) {
        return null
    }

    jobs.remove(id)

    val job = launch(block = block)
    jobs[id] = job
    return job
}
