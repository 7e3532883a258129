/*
 * Keeps strings and string sets in one private SharedPreferences file named "authenticationLib",
 * keyed by property name. Writes use apply, so they are committed in the background and report no
 * failure. Reads return null for absent keys.
 */
package app.auth.storage

import android.app.Application
import android.content.Context

class SharedPreferencesPropertyStore(
    application: Application
) : StringStore {

    private val preferences =
        application.applicationContext.getSharedPreferences(
            "authenticationLib",
            Context.MODE_PRIVATE
        )

    override fun putString(
        value: String?,
        propertyIdName: String
    ) {
        // In SharedPreferences, a null value removes the key.
        preferences.edit().putString(propertyIdName, value).apply()
    }

    override fun getString(propertyIdName: String): String? =
        preferences.getString(propertyIdName, null)

    override fun putStringSet(value: Set<String>?, propertyIdName: String) {
        preferences.edit().putStringSet(propertyIdName, value).apply()
    }

    override fun getStringSet(propertyIdName: String): Set<String>? =
        preferences.getStringSet(propertyIdName, null)
}
