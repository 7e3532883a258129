/*
 * Checks whether a URL has a usable prefetch entry. It reads the stored collection through
 * PrefetchStorageKvs as a map keyed by URL, then checks the entry's state and validity on the
 * dispatcher, which is IO by default.
 */
package com.quanerex.android.mivitra.component.prefetch.storage

import com.quanerex.android.mivitra.component.prefetch.storage.model.PrefetchProcessState
import com.quanerex.android.mivitra.component.prefetch.storage.model.PrefetchStorageModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefetch.isValid

internal class PrefetchStorageDataManager(
    private val prefetchStorageKvs: PrefetchStorageKvs,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun isPrefetchedUrlActive(url: String): Boolean = withContext(dispatcher) {
        val prefetchEntry = getPrefetchEntryFromUrl(url)
        // A null entry makes the comparison false, so isValid runs only on a COMPLETED entry.
        val isActive = prefetchEntry?.processState == PrefetchProcessState.COMPLETED &&
            prefetchEntry.isValid()

        // This runs after isActive is set, but for a COMPLETED entry that is not valid it throws,
        // so the caller gets an exception instead of false.
        cleanIfCompletedButUnavailable(prefetchEntry)

        return@withContext isActive
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getPrefetchEntryFromUrl(url: String): PrefetchStorageModel? = withContext(dispatcher) {
        // A null collection yields null; the cast checks only that the value is a HashMap, not its
        // key and value types.
        return@withContext (
            prefetchStorageKvs.getDataCollection() as HashMap<String, PrefetchStorageModel>?
            )?.get(url)
    }

    private suspend fun cleanIfCompletedButUnavailable(info: PrefetchStorageModel?) {
        withContext(dispatcher) {
            // A completed entry that is no longer valid ends in a NullPointerException.
            if (PrefetchProcessState.COMPLETED == info?.processState &&
                info.isValid().not()
            ) {
                throw NullPointerException()
            }
        }
    }
}
