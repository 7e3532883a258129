/*
 * Builds a DataPreferencesGeoLocationsManager on first request from the preferences API, a new
 * GeolocationStore and a new ContextHolder, then returns that same manager on later calls to this
 * holder. Separate holders each build their own manager.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.managers;

import app.context.holder.ContextHolder;
import preferences.PersonalDataPreferencesApi;
import geolocation.GeolocationStore;

/**
 * Lazily creates and holds a single DataPreferencesGeoLocationsManager.
 */
public final class GeoLocationsManagerHolder {

  public DataPreferencesGeoLocationsManager geoLocationsManager;

  public final PersonalDataPreferencesApi getPreferencesStore() {
    return DataPreferencesGeoLocationsManager.Companion.createApi();
  }

  public final DataPreferencesGeoLocationsManager getGeoLocationsManager() {
    DataPreferencesGeoLocationsManager local = this.geoLocationsManager;
    // A manager is built only on the first call or after the field has been set back to null.
    if (local == null) {
      local = this.createGeoLocationsManager();
      // create new instance
      this.geoLocationsManager = local;
    }
    return local;
  }

  public final GeolocationStore createConfig() {
     // Returns a new store on every call; getGeoLocationsManager uses one only when it builds a
     // manager.
     return new GeolocationStore();
  }

  public final DataPreferencesGeoLocationsManager createGeoLocationsManager() {
    return new DataPreferencesGeoLocationsManager(getPreferencesStore(), createConfig(), new ContextHolder());
  }
}
