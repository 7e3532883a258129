/*
 * Parcelable coordinate record with a creation time rounded down to the hour, plus an optional
 * provider, accuracy flag and elapsed-realtime stamp. Both value constructors stamp creation with
 * the current time truncated by truncateToHour, and isStale compares that stamp with six months
 * ago. Parceling writes each nullable field as -1 when absent and the provider by ordinal, and the
 * Parcel constructor reads the fields back in the same order.
 */
package com.quanerex.android.commons.location.model;

import com.google.gson.annotations.SerializedName;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * Geolocation.
 */
public class Geolocation implements Parcelable {

    private static final int SIX_MONTHS = 6;
    private static final int TRUE = 1;
    private static final int FALSE = 0;

    /**
     * Creator Of the Geolocation.
     */
    public static final Parcelable.Creator<Geolocation> CREATOR = new Parcelable.Creator<Geolocation>() {
        @Override
        public Geolocation createFromParcel(final Parcel source) {
            return new Geolocation(source);
        }

        @Override
        public Geolocation[] newArray(final int size) {
            return new Geolocation[size];
        }
    };

    private double latitude;
    private double longitude;
    @SerializedName("creationDate")
    private Date creationDate;
    private GeolocationProviders provider;
    private Boolean hasAccuracy;
    private Long elapsedRealtimeNanos;

    @SuppressWarnings("UnusedDeclaration")
    public Geolocation() {
    }

    /**
     * Constructor with latitude and longitude.
     */
    public Geolocation(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Coordinates-only instances leave provider, hasAccuracy and elapsedRealtimeNanos null,
        // which writeToParcel sends as -1.
        creationDate = truncateToHour(Calendar.getInstance());
    }

    /**
     * Constructor with a {@link Location}.
     */
    public Geolocation(final Location location, final GeolocationProviders provider) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        creationDate = truncateToHour(Calendar.getInstance());
        this.provider = provider;
        this.hasAccuracy = location.hasAccuracy();
        this.elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
    }

    /**
     * Mutates the given Calendar in place and returns its time with minutes, seconds and
     * milliseconds zeroed; for example, 14:37:22.512 becomes 14:00:00.000 on the same day.
     */
    public final Date truncateToHour(final Calendar date) {
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date.getTime();
    }

    /**
     * Get latitude
     *
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Get longitude
     *
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Check if the Geolocation is older than six months.
     */
    public boolean isStale() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -SIX_MONTHS);
        Date sixMonthsAgo = calendar.getTime();

        // A missing creation date is never stale; otherwise the date must fall strictly before
        // this moment six calendar months ago.
        return (creationDate != null) && creationDate.before(sixMonthsAgo);
    }

    /**
     * Set Provider.
     */
    public void setProvider(final GeolocationProviders provider) {
        this.provider = provider;
    }

    public Geolocation(final Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        long creationDateInt = in.readLong();
        creationDate = creationDateInt == -1 ? null : new Date(creationDateInt);
        int providerInteger = in.readInt();
        // Providers travel by ordinal, so GOOGLE is 0, SAVED 1 and NO_PROVIDER 2; reordering the
        // enum changes what parceled values mean.
        provider = providerInteger == -1 ? null : GeolocationProviders.values()[providerInteger];
        int hasAccuracyInteger = in.readInt();
        // -1 restores null, 0 gives false and any other value gives true, matching the
        // TRUE/FALSE/-1 encoding in writeToParcel.
        hasAccuracy = hasAccuracyInteger != -1 ? hasAccuracyInteger != FALSE : null;
        long elapsedRealtimeNanosInteger = in.readLong();
        elapsedRealtimeNanos = elapsedRealtimeNanosInteger != -1 ? elapsedRealtimeNanosInteger : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Dates go out as epoch milliseconds, with -1 marking a null date.
        dest.writeLong(creationDate == null ? -1 : creationDate.getTime());
        dest.writeInt(provider == null ? -1 : provider.ordinal());
        // Nested ternary: null becomes -1, true becomes 1 and false becomes 0.
        dest.writeInt(hasAccuracy != null ? hasAccuracy ? TRUE : FALSE : -1);
        dest.writeLong(elapsedRealtimeNanos != null ? elapsedRealtimeNanos : -1);
    }

    @Override
    public String toString() {
        return "Geolocation{" +
            "latitude=" + latitude +
            ", longitude=" + longitude +
            ", creationDate=" + creationDate +
            ", provider=" + provider +
            ", hasAccuracy=" + hasAccuracy +
            ", elapsedRealtimeNanos=" + elapsedRealtimeNanos +
            '}';
    }
}
