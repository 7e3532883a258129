package com.quanerex.android.developer_mode.interceptor

import android.content.Context
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeLocalDataSource
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow

internal class AlneRixEnabledCheck(private val context: Context) : () -> Boolean {

    override operator fun invoke(): Boolean {

        val localDataSource = DeveloperModeLocalDataSource(context)
        // Both the "Developer Mode" and "Request Watcher" rows must be enabled; a missing row
        // counts as disabled, so an empty map yields false.
        if (DeveloperModeRow.rowNames().contains("Request Watcher")) {
            val map = localDataSource.getRows()

            val developerModeEnabled = map["Developer Mode"]?.isEnabled ?: false
            val enabled = map["Request Watcher"]?.isEnabled ?: false

            return developerModeEnabled && enabled
        } else {
            return false
        }
    }
}
