/*
 * Serves developer-mode rows out of DeveloperModeCache and exposes read and write operations on
 * them. Reads either stream the whole row map through applyRowDefaults or look up the "Developer
 * Mode" key directly. The shake flag is kept apart from row status: setEnabled writes it and
 * isActive reads it. Row writes go through putRow, and removeRow also dispatches an event named
 * after the row.
 */
package com.quanerex.android.developer_mode.data.repository

import android.os.Bundle
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeDataSource
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeRowDefaults
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import app.events4.EventDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.featureflags.result.Action2 as Action
import app.featureflags.result.ViewState

internal class DeveloperModeRepositoryImpl(
    private val cachedRows: DeveloperModeCache,
    private val firstApplicationLaunchCache: DeveloperModeDataSource,
    private val developerModeRowDescription: DeveloperModeRowDefaults,
) : DeveloperModeRepository {

    /**
     * Every emission of the cache's map is rebuilt as a list of its values with defaults applied,
     * so the list order follows the map's value order.
     */
    override fun getRowsFlow(): Flow<List<DeveloperModeRow>> =
        cachedRows.observeRows().map { rows ->
            rows.values.map { developerModeRowDescription.applyRowDefaults(it) }
        }

    // The main "Developer Mode" row decides whether the config is available
    override fun getConfig(): ViewState =
        cachedRows.getRows()["Developer Mode"]?.let {
            // If no row has that key, the state is an error carrying RowNotFound.
            ViewState.ViewStateSuccess(it)
        } ?: ViewState.ViewStateError(Action.RowNotFound)

    override fun setEnabled(enabled: Boolean) {
        cachedRows.setShakeEnabled(enabled)
    }

    override fun addRow(developerModeRow: DeveloperModeRow) {
        cachedRows.addRowIfAbsent(developerModeRow)
    }

    override fun removeRow(developerModeRow: DeveloperModeRow) {
        cachedRows.putRow(developerModeRow)
        // This event goes out after the cache write. It uses the row's name and an empty Bundle.
        EventDispatcher.dispatch(developerModeRow.name, Bundle())
    }

    override fun updateRow(row: DeveloperModeRow) {
        cachedRows.putRow(row)
    }

    override fun isActive(): Boolean {
        // This reflects only the shake flag from setEnabled, not any row's status.
        return cachedRows.isShakeEnabled()
    }

    override fun isOverridden(): Boolean {
        val row = cachedRows.getRows()["Developer Mode"]
        // When the row is absent, the result is false.
        return row?.status ?: false
    }
}
