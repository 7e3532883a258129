package com.quanerex.android.commons.location.model;

/**
 * Causes that could lead an Location Exception. See {@link GeolocationError}
 */
public enum GeolocationErrorId {
    //The user didn't allow the app to get location
    NO_LOCATION_PERMISSION,
    //There is no location from any provider / location services.
    NO_LOCATION,
    //Unable to connect to the google provider
    GOOGLE_CONNECTION_ERROR,
    //Unable to enable the location setting with no user interaction.
    GPS_DISABLED,
    //The current location wasn't found in time.
    TIMEOUT,
    //Unable to connect to the location services.
    GOOGLE_API_DISCONNECTED,
    //There is no available provider to get a location.
    NO_PROVIDER_ERROR
}
