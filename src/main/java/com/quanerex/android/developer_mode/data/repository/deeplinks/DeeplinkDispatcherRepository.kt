/*
 * Exposes deeplink history from DeepLinkDispatchDataSource as a list sorted newest first. Save,
 * remove and clear each pass straight to the source, and the sorted flow re-emits from the
 * source's events.
 */
package com.quanerex.android.developer_mode.data.repository.deeplinks

import com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch.DeepLinkDispatchDataSource
import app.deeplink.model.DeeplinkData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class DeeplinkDispatcherRepository(
    private val deeplinkHistorySource: DeepLinkDispatchDataSource,
) {

    // Newest deeplinks first
    class DeeplinkRecencyComparator: Comparator<DeeplinkData> {
        override fun compare(o1: DeeplinkData, o2: DeeplinkData): Int {
            // Swapping the arguments gives descending order. For dates 5 and 9, compareValues(9,
            // 5) is positive, so 9 comes first.
            return compareValues(o2.date, o1.date)
        }
    }

    val deeplinks: Flow<List<DeeplinkData>> get() =
        deeplinkHistorySource.events.map {
            // The map's values are re-sorted on each emission, so the list order never depends on
            // the map's key order.
            it.values.sortedWith(DeeplinkRecencyComparator())
        }

    fun saveDeeplink(deeplink: DeeplinkData) {
        deeplinkHistorySource.register(deeplink)
    }

    fun removeDeeplink(deeplink: DeeplinkData) {
        deeplinkHistorySource.unregister(deeplink)
    }

    fun clearHistory() {
        deeplinkHistorySource.clear()
    }
}
