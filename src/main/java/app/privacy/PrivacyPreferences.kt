/*
 * Holds a GeoLocationsManagerHolder, creating a default one unless the caller passes its own.
 */
package app.privacy

import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.GeoLocationsManagerHolder

class PrivacyPreferences(
    private val dataPreferencesGeoLocationsManagerFactory: GeoLocationsManagerHolder = GeoLocationsManagerHolder()
)
