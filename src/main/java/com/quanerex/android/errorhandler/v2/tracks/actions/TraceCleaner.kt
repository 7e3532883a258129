/*
 * Removes old traces by delegating to the repository, which decides what counts as old.
 */
package com.quanerex.android.errorhandler.v2.tracks.actions

import com.quanerex.android.errorhandler.v2.tracks.data.repositories.TraceRepository

internal class TraceCleaner(
    private val repository: TraceRepository
) {
    suspend operator fun invoke() {
        repository.deleteOldTraces()
    }
}
