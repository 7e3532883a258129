/*
 * Returns the latitude and longitude saved by GeolocationManager, or null when nothing is saved or
 * the saved location is expired.
 */
package app.location

import android.content.Context
import app.location4.GeolocationManager

class GeolocationProvider(private val context: Context) : LocationProvider {

    override fun getCoordinates(): Coordinates? {
        val manager = GeolocationManager.getInstance(context)
        val savedLocation = manager.getSavedLocation()
        return if (savedLocation != null && !savedLocation.isExpired()) {
            Coordinates(savedLocation.latitude, savedLocation.longitude)
        } else {
            null
        }
    }
}
