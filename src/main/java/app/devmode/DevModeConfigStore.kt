/*
 * Stores developer-mode configuration rows in SharedPreferences as one Gson-serialized JSON map
 * keyed by row name. Every write serializes the whole map again. If nothing is stored yet, the
 * ConnectionRegistry defaults are saved first.
 */
package app.devmode

import android.content.SharedPreferences
import com.google.gson.Gson
import connection.ConnectionRegistry
import connection.FloxConfigRow

class DevModeConfigStore(
    private val sharedPreferences: SharedPreferences
) {

    fun getOrCreateConfigurations(): Map<String, FloxConfigRow> {
        val configurations = readConfigurations()

        // Seeds the stored configurations with the defaults when none are saved.
        return if (configurations.isEmpty()) {
            val connectionConfig = ConnectionRegistry().connectionsByName
            saveConfigurations(connectionConfig)
            connectionConfig
        } else {
            configurations
        }
    }

    fun readConfigurations(): HashMap<String, FloxConfigRow> {
        // If the key is absent, the serialized empty map parses to an empty map, which triggers
        // seeding in getOrCreateConfigurations.
        val defaultJson = Gson().toJson(hashMapOf<String, FloxConfigRow>())
        val json = sharedPreferences.getString(KEY_FLOX_DEV_MODE_CONFIGURATIONS, defaultJson)
        return Gson().fromJson(json, ConfigMapTypeToken().type)
    }

    fun saveConfigurations(configurations: Map<String, FloxConfigRow>) {
        val json = Gson().toJson(configurations)
        sharedPreferences.edit().putString(KEY_FLOX_DEV_MODE_CONFIGURATIONS, json).apply()
    }

    fun saveConfigurationRow(configRow: FloxConfigRow) {
        val configurations = readConfigurations()
        // A row whose name is already stored replaces the old entry. The write goes through
        // apply(), so it is asynchronous.
        configurations[configRow.name] = configRow
        saveConfigurations(configurations)
    }

    companion object {
        private const val KEY_FLOX_DEV_MODE_CONFIGURATIONS = "FloxDevModeConfigurations"
    }
}
