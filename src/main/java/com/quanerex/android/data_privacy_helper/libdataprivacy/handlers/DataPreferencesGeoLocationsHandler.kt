/*
 * Exposes blocking wrappers around the geolocation preferences manager. Each call builds a new
 * manager from the factory and runs its suspend method inside runBlocking, so the calling thread
 * waits until the method completes.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.handlers

import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.DataPreferencesGeoLocationsManager

import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeoLocations

import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GetGeoLocationsPreferencesResponse

import geolocations.GeoLocationsManagerFactory

import kotlinx.coroutines.runBlocking

class DataPreferencesGeoLocationsHandler {

    /**
     * The factory lives as long as this handler, but the managers it creates are not reused
     * between calls.
     */
    private val managerFactory = GeoLocationsManagerFactory()

    fun getGeoLocationsPreferences(): GetGeoLocationsPreferencesResponse? = runBlocking {
        val geoLocationsManager: DataPreferencesGeoLocationsManager = managerFactory.create()
        geoLocationsManager.getGeoLocationsPreferences("")
    }


    /**
     * Passes the manager's nullable result through unchanged.
     */
    fun saveGeoLocationsPreferences(geoLocations: GeoLocations): Boolean? = runBlocking {
        val geoLocationsManager: DataPreferencesGeoLocationsManager = managerFactory.create()
        geoLocationsManager.saveGeoLocationsPreferences(geoLocations = geoLocations)
    }

}
