/*
 * Parcelable error record naming a provider, a message and a GeolocationErrorId cause, plus an
 * optional exception kept in memory. writeToParcel sends the provider and the cause as enum
 * ordinals, or -1 for null, with the message between them. The exception is not written, so an
 * instance rebuilt from a Parcel has a null exception.
 */
package com.quanerex.android.commons.location.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Geolocation Error.
 */
public class GeolocationError implements Parcelable {

    /**
     * Creator for the GeolocationError.
     */
    public static final Parcelable.Creator<GeolocationError> CREATOR = new Parcelable.Creator<GeolocationError>() {
        @Override
        public GeolocationError createFromParcel(final Parcel source) {
            return new GeolocationError(source);
        }

        @Override
        public GeolocationError[] newArray(final int size) {
            return new GeolocationError[size];
        }
    };
    private GeolocationProviders provider;
    private String message;
    private Exception exception;
    private GeolocationErrorId cause;

    /**
     * Constructor.
     */
    public GeolocationError(final GeolocationProviders provider, final String message, final GeolocationErrorId cause,
                            final Exception e) {
        // Delegates the shared fields to the three-argument constructor and only adds the
        // exception.
        this(provider, message, cause);
        exception = e;
    }


    /**
     * Constructor.
     */
    public GeolocationError(final GeolocationProviders provider, final String message, final GeolocationErrorId cause) {
        this.provider = provider;
        this.message = message;
        this.cause = cause;
    }

    public GeolocationError(final Parcel source) {
        // Read in the same order as writeToParcel writes
        int providerInt = source.readInt();
        // -1 restores a null provider, and any other value indexes GeolocationProviders by
        // ordinal.
        provider = providerInt != -1 ? GeolocationProviders.values()[providerInt] : null;
        message = source.readString();
        int causeInt = source.readInt();
        // Cause follows the same -1-or-ordinal rule against GeolocationErrorId, so reordering
        // either enum changes what parceled values mean.
        cause = causeInt == -1 ? null : GeolocationErrorId.values()[causeInt];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(provider == null ? -1 : provider.ordinal());
        dest.writeString(message);
        dest.writeInt(cause != null ? cause.ordinal() : -1);
    }

    @Override
    public String toString() {
        return "GeolocationError{" +
            "provider='" + provider + '\'' +
            ", message='" + message + '\'' +
            ", cause=" + cause +
            '}';
    }

    public String getMessage() {
        return message;
    }
}
