/*
 * Process-wide RemoteConfig backed by private SharedPreferences. Until init supplies a Context,
 * every read returns its default and every write is dropped. The preference file itself opens
 * lazily, on the first access after init.
 */
package app.monitoring4

import android.content.Context
import android.content.SharedPreferences
import app.monitoring5.MonitoringUtils

object LocalStorage : RemoteConfig {
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("app_monitoring_prefs", Context.MODE_PRIVATE)
    }

    override fun remove(key: String) {
        if (!isInitialized) return
        sharedPreferences.value.edit().remove(key).apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return if (isInitialized) sharedPreferences.value.getLong(key, defaultValue) else defaultValue
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return if (isInitialized) sharedPreferences.value.getBoolean(key, defaultValue) else defaultValue
    }

    override fun put(key: String, value: Any?) {
        if (!isInitialized) return

        // Only String, Boolean and Long are stored; any other type, null included, still applies
        // an edit that changes nothing.
        sharedPreferences.value.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Long -> putLong(key, value)
            }
        }.apply()
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return if (isInitialized) sharedPreferences.value.getString(key, defaultValue) else defaultValue
    }

    private lateinit var sharedPreferences: Lazy<SharedPreferences>

    fun init(context: Context) {
        // The first init wins; later calls with another Context are ignored.
        if (::sharedPreferences.isInitialized) return
        sharedPreferences = lazy { getPreferences(context) }
    }

    /**
     * Logs on each failed check, so every read or write made before init writes one log line.
     */
    val isInitialized get() = if (!::sharedPreferences.isInitialized) {
        MonitoringUtils.logMessage("LocalStorage was not initialized!")
        false
    } else true
}
