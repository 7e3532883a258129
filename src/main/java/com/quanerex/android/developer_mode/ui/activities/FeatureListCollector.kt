/*
 * Receives each list of developer-mode rows from the activity's flow and switches the screen: an
 * empty list shows the empty state, any other list shows the rows.
 */
package com.quanerex.android.developer_mode.ui.activities

import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FeatureListCollector(private val scope: CoroutineScope, private val activity: FeaturesDeveloperModeActivity) :
    FlowCollector<List<DeveloperModeRow>> {
    override suspend fun emit(value: List<DeveloperModeRow>) {
        if (value.isEmpty()) {
            activity.showEmptyState()
        } else {
            activity.showFeatureList()
            activity.adapter.replaceRows(value)
        }
    }
}
