package storage

import android.content.Context
import com.google.gson.Gson
import com.quanerex.android.location.core.model.Geolocation

/**
 * The geolocation the location module saved last, kept in its preferences as JSON.
 */
class LocationStorage(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun getLocation(): Geolocation? =
        preferences.getString(SAVED_LOCATION, null)?.let { Gson().fromJson(it, Geolocation::class.java) }

    private companion object {
        const val PREFERENCES = "geolocation_storage"
        const val SAVED_LOCATION = "saved_location"
    }
}
