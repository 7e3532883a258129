/*
 * Passes the coordinates from the LocationProvider straight through, null included. The secondary
 * constructor supplies a GeolocationProvider built on the application context.
 */
package app.location

import android.content.Context

class LocationSource(
    private val context: Context,
    private val locationProvider: LocationProvider
) {

    constructor(
        applicationContext: Context
    ) : this(applicationContext, GeolocationProvider(applicationContext))

    fun getLocation(): Coordinates? {
        val coordinates = locationProvider.getCoordinates()

        if (coordinates != null) {
            return coordinates
        }

        return null
    }
}
