/*
 * Reasons a geolocation attempt failed; GeolocationError parcels them by name.
 */
package com.quanerex.android.location.core.model

enum class GeolocationErrorId {
    NO_LOCATION_PERMISSION,
    NO_LOCATION,
    GOOGLE_CONNECTION_ERROR,
    GPS_DISABLED,
    TIMEOUT,
    GOOGLE_API_DISCONNECTED,
    NO_PROVIDER_ERROR,
}
