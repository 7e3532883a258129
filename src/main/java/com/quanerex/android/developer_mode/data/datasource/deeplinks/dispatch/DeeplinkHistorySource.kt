/*
 * Keeps the history of dispatched deeplinks as one JSON map in a private SharedPreferences file.
 * register and unregister load the whole map, change one entry and write it all back through
 * saveHistory. getEvents emits the current map first, then a freshly parsed copy whenever that key
 * changes.
 */
package com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch

import android.content.Context
import android.content.SharedPreferences
import app.deeplink.model.DeeplinkData
import com.google.gson.Gson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

internal class DeeplinkHistorySource(
    context: Context,
    private val preferences: SharedPreferences = context.getSharedPreferences(
        PREFERENCES_FILE_KEY,
        Context.MODE_PRIVATE
    )
) : DeepLinkDispatchDataSource {

    fun saveHistory(map: HashMap<String, DeeplinkData>) {
        preferences.edit().putString(DISPATCHED_DEEPLINKS_HISTORY, Gson().toJson(map)).apply()
    }

    override fun getEvents(): Flow<MutableMap<String, DeeplinkData>> {
        return callbackFlow<MutableMap<String, DeeplinkData>> {
            val onChange =
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    when (key) {
                        // Changes to other keys in the same file are ignored, and each change
                        // re-reads and re-parses the whole history.
                        DISPATCHED_DEEPLINKS_HISTORY -> trySendBlocking(loadHistory())
                    }
                }
            preferences.registerOnSharedPreferenceChangeListener(onChange)

            awaitClose {
                preferences.unregisterOnSharedPreferenceChangeListener(onChange)
            }
        }.onStart { emit(loadHistory()) }
    }

    override fun register(deeplink: DeeplinkData) {
        val map = loadHistory()
        // Entries are keyed by the date's string form, so two deeplinks with the same date replace
        // each other.
        map["${deeplink.date}"] = deeplink
        saveHistory(map)
    }

    override fun unregister(deeplink: DeeplinkData) {
        val map = loadHistory()
        map.remove("${deeplink.date}")
        saveHistory(map)
    }

    fun loadHistory(): HashMap<String, DeeplinkData> {
        // When the key is absent, this falls back to an empty JSON map, so a first load returns an
        // empty HashMap.
        val default = Gson().toJson(hashMapOf<String, DeeplinkData>())
        return Gson().fromJson(
            preferences.getString(DISPATCHED_DEEPLINKS_HISTORY, default),
            DeeplinkHistoryTypeToken().type
        )
    }

    override fun clear() {
        saveHistory(hashMapOf())
    }

    companion object {
        private const val PREFERENCES_FILE_KEY = "DeveloperMode"
        private const val DISPATCHED_DEEPLINKS_HISTORY = "dispatched_deeplinks_history"
    }
}
