/*
 * Location sources; Geolocation parcels them by ordinal, GeolocationError by name.
 */
package com.quanerex.android.location.core.model

enum class GeolocationProviders {
    GOOGLE,
    SAVED,
    NO_PROVIDER,
}
