package com.quanerex.android.data_privacy_helper.libdataprivacy.managers;

import preferences.PreferencesStore;
import geolocation.GeolocationStore;

/**
 * Lazily creates and holds a single DataPreferencesGeoLocationsManager.
 */
public final class GeoLocationsManagerHolder {

  public DataPreferencesGeoLocationsManager geoLocationsManager;

  public final PreferencesStore getPreferencesStore() {
    return DataPreferencesGeoLocationsManager.Companion.getPreferencesStore();
  }

  public final DataPreferencesGeoLocationsManager getGeoLocationsManager() {
    DataPreferencesGeoLocationsManager local = this.geoLocationsManager;
    if (local == null) {
      local = this.createGeoLocationsManager();
      // create new instance
      this.geoLocationsManager = local;
    }
    return local;
  }

  public final GeolocationStore createConfig() {
     return new GeolocationStore( null, null, 3, null);
  }

  public final DataPreferencesGeoLocationsManager createGeoLocationsManager() {
    return new DataPreferencesGeoLocationsManager(getPreferencesStore(), createConfig(), null, 4, null);
  }
}
