/*
 * Saves three deeplinks through one repository, then reads, removes and clears them through
 * repositories built over the same context. This shows that the history lives in shared storage
 * and is ordered by its timestamp field, not by the order of saving.
 */
package com.quanerex.android.developer_mode

import app.deeplink.model.DeeplinkData
import com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch.DeeplinkHistorySource
import com.quanerex.android.developer_mode.data.model.deeplinks.DispatchResult
import com.quanerex.android.developer_mode.data.repository.deeplinks.DeeplinkDispatcherRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeeplinkHistoryTest {

    @Test
    fun dispatchedDeeplinksAreKeptNewestFirstAndRemovedByEntry() {
        val context = RuntimeEnvironment.getApplication()
        val repository = DeeplinkDispatcherRepository(DeeplinkHistorySource(context))
        // The timestamps are 1000, 3000 and 2000, saved in that order; newest first gives player
        // (3000), search (2000), home (1000).
        val home = DeeplinkData("mplay-tv://home", null, DispatchResult.values().first(), 1_000L)
        val player = DeeplinkData("mplay-tv://player?contentId=1", "player", DispatchResult.values().first(), 3_000L)
        val search = DeeplinkData("mplay-tv://search", null, DispatchResult.values().first(), 2_000L)
        listOf(home, player, search).forEach(repository::saveDeeplink)

        // A second source over the same preferences reads the same history.
        val reread = DeeplinkDispatcherRepository(DeeplinkHistorySource(context))
        assertEquals(listOf(player, search, home), runBlocking { reread.deeplinks.first() })

        // Removed through the second repository, the entry is gone when the first one reads.
        reread.removeDeeplink(search)
        assertEquals(listOf(player, home), runBlocking { repository.deeplinks.first() })
        repository.clearHistory()
        assertEquals(emptyList<DeeplinkData>(), runBlocking { repository.deeplinks.first() })
    }
}
