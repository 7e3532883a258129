/*
 * Provides process-wide key-value storage over one private SharedPreferences file, shared by the
 * flag services and the user configuration. initialize must be called with a context first. Until
 * then, reads return their default, writes and removals do nothing, and each call logs a debug
 * message.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import android.content.SharedPreferences
import featureflags.LocalStorage
import logging.Logger

object LocalStorageServiceImp : LocalStorage {
    private var sharedPreferences: Lazy<SharedPreferences>? = null

    /**
     * Only the first call takes effect; the file is opened lazily on the first read or write,
     * using that first context.
     */
    fun initialize(context: Context) {
        if (sharedPreferences == null) {
            sharedPreferences = lazy {
                context.getSharedPreferences("app_monitoring_prefs", Context.MODE_PRIVATE)
            }
        }
    }

    private fun isInitialized(): Boolean = (sharedPreferences != null)
        .also { isAlive ->
            if (!isAlive) Logger.debug("LocalStorage was not initialized!") }

    /**
     * Values of other types, null included, leave the file unchanged, though the empty edit is
     * still applied asynchronously.
     */
    override fun put(value: Any?, key: String) {
        if (!isInitialized()) return
        sharedPreferences!!.value.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
            }
        }.apply()
    }

    override fun getString(key: String, defaultValue: String?): String? {
        if (!isInitialized()) return defaultValue
        return sharedPreferences!!.value.getString(key, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (!isInitialized()) return defaultValue
        return sharedPreferences!!.value.getBoolean(key, defaultValue)
    }

    /**
     * Unlike the other getters, this one takes the default before the key.
     */
    override fun getLong(defaultValue: Long, key: String): Long {
        if (!isInitialized()) return defaultValue
        return sharedPreferences!!.value.getLong(key, defaultValue)
    }

    override fun remove(key: String) {
        if (!isInitialized()) return
        sharedPreferences!!.value.edit().remove(key).apply()
    }
}
