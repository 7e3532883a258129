/*
 * Holds the geolocation preferences from a response, read from JSON under the key
 * geolocations_preferences and passed between Android components as a Parcelable. Equality,
 * hashing and the text form all depend on the single wrapped value. Parcelling hands the work
 * entirely to that value's own writer and creator, so the two must stay in step.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class GetGeoLocationsPreferencesResponse implements Parcelable, Serializable {

    /**
     * Android uses this to rebuild instances, and it must read exactly what writeToParcel writes.
     */
    public static final Parcelable.Creator<GetGeoLocationsPreferencesResponse> CREATOR = new ParcelCreator();

    @SerializedName("geolocations_preferences")
    private GeoLocations geolocations;

    public GetGeoLocationsPreferencesResponse(GeoLocations geolocations) {
        // Rejecting null here lets hashCode and writeToParcel dereference the field without their
        // own checks.
        Intrinsics.checkNotNullParameter(geolocations, "geolocations");
        this.geolocations = geolocations;
    }

    public final GeoLocations getGeolocations() {
        return this.geolocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetGeoLocationsPreferencesResponse)) {
            return false;
        }
        GetGeoLocationsPreferencesResponse getGeoLocationsPreferencesResponse = (GetGeoLocationsPreferencesResponse) obj;
        if (!Intrinsics.areEqual(this.geolocations, getGeoLocationsPreferencesResponse.geolocations)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Equal objects hash alike because both equals and hashCode depend only on geolocations.
        return this.geolocations.hashCode();
    }

    public String toString() {
        return "GetGeoLocationsPreferencesResponse(geolocations=" + this.geolocations + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes no header of its own, so the parcel holds just the wrapped value's bytes.
        this.geolocations.writeToParcel(out, flags);
    }

    public static final class ParcelCreator implements Parcelable.Creator<GetGeoLocationsPreferencesResponse> {
        @Override
        public GetGeoLocationsPreferencesResponse createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Reads back through GeoLocations.CREATOR, the counterpart of the writer used above.
            return new GetGeoLocationsPreferencesResponse(GeoLocations.CREATOR.createFromParcel(in));
        }

        @Override
        public GetGeoLocationsPreferencesResponse[] newArray(int size) {
            return new GetGeoLocationsPreferencesResponse[size];
        }
    }
}
