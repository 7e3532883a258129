/*
 * Keeps string values in one private preferences file, melidataLib; write and read are aliases of
 * putString and getString, and a missing key reads as null.
 */
package com.quanerex.android.melidata.storage

import android.content.Context

/**
 * Key value store implementation using shared preferences
 */
class KeyValueStore(applicationContext: Context) {

    // region PRIVATE_ATTRIBUTES
    private val preferences = applicationContext.getSharedPreferences("melidataLib", Context.MODE_PRIVATE)
    // endregion

    // region PUBLIC_METHODS
    fun remove(fileName: String) {
        // apply updates memory at once and saves to disk in the background.
        preferences.edit().remove(fileName).apply()
    }

    fun putString(fileName: String, value: String) {
        preferences.edit().putString(fileName, value).apply()
    }

    fun getString(fileName: String): String? {
        return preferences.getString(fileName, null)
    }

    fun write(fileName: String, value: String) = putString(fileName, value)

    fun read(fileName: String): String? = getString(fileName)
    // endregion
}
