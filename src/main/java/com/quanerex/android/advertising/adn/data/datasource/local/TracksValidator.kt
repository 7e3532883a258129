/*
 * Decides whether a print or view track string should be sent by remembering recent ones of each
 * kind as JSON string lists in private SharedPreferences and rejecting any already remembered.
 * Both public entry points go through addTrackToStorage, whose read, check and write run under one
 * Mutex, so concurrent calls on the same instance cannot both accept a duplicate. Prints are
 * checked by a suspending caller, while views are checked on the injected dispatcher and reported
 * through a callback on the main thread.
 */
package com.quanerex.android.advertising.adn.data.datasource.local

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanerex.android.advertising.adn.domain.model.TrackInfo
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TracksValidator(
    context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    private val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val mutex = Mutex()

    private suspend fun addTrackToStorage(
        track: String,
        key: String,
        type: TrackInfo.Type,
    ): Boolean {
        // The list is chosen by type but written under key, so callers must pass matching pairs;
        // any other type starts from an empty list.
        mutex.withLock {
            val current = when (type) {
                TrackInfo.Type.PRINT -> prints.toMutableList()
                TrackInfo.Type.VIEW -> views.toMutableList()
                else -> mutableListOf()
            }
            if (current.contains(track)) return false
            // Oldest-first eviction: with 50 stored, index 0 is dropped before the add, so the
            // list stays at 50.
            if (current.size >= MAX_ARRAY_LENGTH) current.removeAt(0)
            current.add(track)
            prefs.edit { putString(key, gson.toJson(current)) }
            return true
        }
    }

    private val prints get() = prefs.getString(PRINTS, null).parseTracks()

    private val views get() = prefs.getString(VIEWS, null).parseTracks()

    /**
     * A missing or empty preference string gives an empty list.
     */
    private fun String?.parseTracks(): List<String> = if (this.isNullOrEmpty()) {
        listOf()
    } else {
        val type: Type = TrackListType().type
        gson.fromJson(this, type)
    }

    // A storage failure does not block the track from being sent
    suspend fun validatePrintsToSend(track: String?): Boolean = track?.takeIf { it.isNotEmpty() }?.let {
        runCatching {
            addTrackToStorage(
                track = it,
                key = PRINTS,
                type = TrackInfo.Type.PRINT
            )
        }.getOrDefault(true)
    } ?: false

    fun validateViewsToSend(view: String?, callback: (String?) -> Unit) {
        // Null or empty input calls the callback with null right away, on the calling thread.
        view?.takeIf { it.isNotEmpty() }?.let {
            // Each call launches in a new MainScope; the callback gets the track when accepted or
            // on a storage error, and null for a duplicate.
            MainScope().launch {
                val isValid = withContext(dispatcher) {
                    runCatching {
                        addTrackToStorage(it, VIEWS, TrackInfo.Type.VIEW)
                    }.getOrDefault(true)
                }
                callback.invoke(if (isValid) it else null)
            }
        } ?: callback.invoke(null)
    }

    private class TrackListType : TypeToken<List<String>>()

    companion object {

        private const val PREF = "ads_tracker_prefs"
        private const val PRINTS = "prints"
        private const val VIEWS = "views"
        private const val MAX_ARRAY_LENGTH = 50
        @Volatile
        private var instance: TracksValidator? = null

        fun getInstance(context: Context): TracksValidator = instance ?: synchronized(this) {
            instance ?: TracksValidator(context).also { instance = it }
        }
    }
}
