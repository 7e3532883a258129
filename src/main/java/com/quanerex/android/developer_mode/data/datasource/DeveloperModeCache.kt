/*
 * Persists developer-mode rows as one JSON map keyed by row name in a private SharedPreferences
 * file, along with a shake-enabled flag. Every write reads the whole map, changes it and saves it
 * back. observeRows emits the current map when collection starts and again each time the rows key
 * changes. An injected SharedPreferences replaces the default file.
 */
package com.quanerex.android.developer_mode.data.datasource

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

internal class DeveloperModeCache(private val context: Context, private val preferences: SharedPreferences? = null) {

    private fun getPreferences(): SharedPreferences = preferences ?: context.getSharedPreferences("DeveloperMode5", Context.MODE_PRIVATE)

    /**
     * Defaults to true when the flag has never been written.
     */
    fun isShakeEnabled(): Boolean = getPreferences().getBoolean("developerShakeEnable", true)

    fun setShakeEnabled(enable: Boolean) = getPreferences().edit().putBoolean("developerShakeEnable", enable).apply()

    fun addRowIfAbsent(developerModeRow: DeveloperModeRow) {
        val rowsMap = getRowsMap()
        // A row whose name is already stored is left untouched, unlike putRow, which overwrites
        // it.
        if (rowsMap[developerModeRow.name] == null) {
            rowsMap[developerModeRow.name] = developerModeRow
            saveRows(rowsMap)
        }
    }

    fun putRow(developerModeRow: DeveloperModeRow) {
        val rowsMap = getRowsMap()
        rowsMap[developerModeRow.name] = developerModeRow
        saveRows(rowsMap)
    }

    private fun saveRows(developerModeRows: HashMap<String, DeveloperModeRow>) {
        // apply writes to disk asynchronously, but later reads in this process see the change at
        // once.
        getPreferences().edit()
            .putString(DEVELOPER_MODE_ROWS, Gson().toJson(developerModeRows))
            .apply()
    }

    private fun getRowsMap(): HashMap<String, DeveloperModeRow> {
        // When no rows are stored, the default is the JSON of an empty map, so this returns an
        // empty map rather than null.
        val json = getPreferences().getString(DEVELOPER_MODE_ROWS, Gson().toJson(HashMap<String, DeveloperModeRow>()))
        val type = object : TypeToken<HashMap<String, DeveloperModeRow>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun getRows(): HashMap<String, DeveloperModeRow> = getRowsMap()

    fun observeRows(): Flow<HashMap<String, DeveloperModeRow>> = callbackFlow {
        val preferences = getPreferences()

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                DEVELOPER_MODE_ROWS -> {
                    // Only changes to the rows key are forwarded, and each one re-reads and parses
                    // the full map.
                    trySendBlocking(getRowsMap())
                }
            }
        }

        preferences.registerOnSharedPreferenceChangeListener(listener)

        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.onStart { emit(getRowsMap()) }

    private companion object {
        private const val DEVELOPER_MODE_ROWS = "developerModeRows"
    }

    fun removeRow(row: DeveloperModeRow) {
        val rowsMap = getRowsMap()
        rowsMap.remove(row.name)
        saveRows(rowsMap)
    }
}
