/*
 * Looks up whether an app's stored geolocation preference grants the general flag. The lookup runs
 * on the IO dispatcher. It is bracketed by the config's start callback and a finish callback that
 * is posted with a delay through the config's handler.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.flow

import analytics.GeolocationAnalytics

import com.quanerex.android.data_privacy_helper.libdataprivacy.handlers.GeoLocationsHandlerImpl

import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GetGeoLocationsPreferencesResponse

import com.quanerex.android.data_privacy_helper.libdataprivacy.ui.DataPreferenceGeoLocationDefaultDialog

import geolocationconfig.GeolocationConfig

import kotlinx.coroutines.CoroutineDispatcher

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext

class GeolocationFlow(private val config: GeolocationConfig) {

    private val handler: GeoLocationsHandlerImpl = GeoLocationsHandlerImpl()

    private val dialog: DataPreferenceGeoLocationDefaultDialog = DataPreferenceGeoLocationDefaultDialog()

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val analytics: GeolocationAnalytics = GeolocationAnalytics()

    /**
     * Returns false when the response, its geolocations or glgeneral is null. The only true case
     * is glgeneral equal to true.
     */
    suspend fun hasGlobalPermission(appName: String): Boolean {
        config.onStart()

        // search the user preferences for geoLocations
        val getGeoLocationsPreferencesResponse: GetGeoLocationsPreferencesResponse? =
            withContext(dispatcher) {
                // The first access creates the lazy manager, and that happens on an IO thread.
                handler.manager.getGeoLocationsPreferences(appName)
            }

        // onFinish runs delayMillis after the fetch, possibly after this function returns. If the
        // fetch throws, it is never scheduled.
        config.handler.postDelayed({
            config.onFinish()
        }, config.delayMillis)


        return getGeoLocationsPreferencesResponse?.geolocations?.glgeneral == true
    }

}
