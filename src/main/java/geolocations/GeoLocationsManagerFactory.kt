package geolocations

import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.DataPreferencesGeoLocationsManager
import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.GeoLocationsManagerHolder

/**
 * Builds a new geolocation preferences manager on each call, as the holder builds its own.
 */
internal class GeoLocationsManagerFactory {

    fun create(): DataPreferencesGeoLocationsManager = GeoLocationsManagerHolder().createGeoLocationsManager()
}
