package com.quanerex.android.developer_mode.data.repository

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow

internal class DeveloperModeRowChecker(
    private val developerModeCache: DeveloperModeCache,
) {

    // A key counts as enabled only when both the "Developer Mode" row and its own row are on
    fun isEnabledFor(key: String): Boolean {
        // Invalid keys return false before the cache is read.
        val isValid = DeveloperModeRow.containsFeature(key)
        if (!isValid) return false

        val row = this.developerModeCache.getRows()
        val devMode = isRowEnabled(row["Developer Mode"])
        val targetRow = isRowEnabled(row[key])

        // A missing row counts as off, so both rows must be present and enabled.
        return devMode && targetRow
    }

    /**
     * The default is used only when the row is null. A present row always answers with its own
     * status.
     */
    fun isRowEnabled(row: DeveloperModeRow?, default: Boolean = false): Boolean {
        return row?.status ?: default
    }

    fun deleteRow(developerModeRow: DeveloperModeRow) {
        developerModeCache.putRow(developerModeRow)
    }
}
