/*
 * Sources a Geolocation can record; their ordinals are the provider values written to a Parcel.
 */
package com.quanerex.android.commons.location.model;

/**
 * {@link Geolocation} providers.
 */
public enum GeolocationProviders {
    GOOGLE,
    SAVED,
    NO_PROVIDER
}
