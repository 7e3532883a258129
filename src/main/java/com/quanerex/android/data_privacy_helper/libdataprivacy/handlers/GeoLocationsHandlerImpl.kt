/*
 * Holds one factory and builds a single manager from it when manager is first read. Every later
 * read reuses that manager. The class is visible only within its module.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.handlers

import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.DataPreferencesGeoLocationsManager

import geolocations.GeoLocationsManagerFactory

internal class GeoLocationsHandlerImpl {

    val managerFactory = GeoLocationsManagerFactory()

    val manager: DataPreferencesGeoLocationsManager by lazy { managerFactory.create() }
}
