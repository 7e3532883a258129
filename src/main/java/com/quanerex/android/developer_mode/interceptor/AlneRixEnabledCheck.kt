/*
 * Reports whether the request watcher is switched on. It is true only when the feature names
 * include "Request Watcher" and the cached rows mark both "Developer Mode" and "Request Watcher"
 * with a true status.
 */
package com.quanerex.android.developer_mode.interceptor

import android.content.Context
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow

internal class AlneRixEnabledCheck(private val context: Context) : () -> Boolean {

    override operator fun invoke(): Boolean {

        val localDataSource = DeveloperModeCache(context)
        if (DeveloperModeRow.getFeatureNames().contains("Request Watcher")) {
            val map = localDataSource.getRows()

            // A row that is absent from the map counts as false, the same as an explicit false
            // status.
            val developerModeEnabled = map["Developer Mode"]?.status ?: false
            val enabled = map["Request Watcher"]?.status ?: false

            return developerModeEnabled && enabled
        } else {
            return false
        }
    }
}
