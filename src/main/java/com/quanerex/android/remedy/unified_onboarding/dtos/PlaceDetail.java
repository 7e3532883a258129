/*
 * Carries a placeId, a sessionToken and an onboardingToken through Android parcels and prints them
 * in toString. placeId and sessionToken are fixed at construction. onboardingToken is public and
 * not final, so it can be set after the object is built.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class PlaceDetail implements Parcelable {

    public final String placeId;
    public final String sessionToken;
    public String onboardingToken;

    public PlaceDetail(final String placeId, final String sessionToken, final String onboardingToken) {
        this.placeId = placeId;
        this.sessionToken = sessionToken;
        this.onboardingToken = onboardingToken;
    }

    @Override
    public String toString() {
        return "PlaceDetail{" +
            "place_id='" + placeId + '\'' +
            ", session_token='" + sessionToken + '\'' +
            ", onboarding_token='" + onboardingToken + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All three are strings, so their order must match the Parcel constructor or values would land
     * in the wrong fields without any error.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(placeId);
        dest.writeString(sessionToken);
        dest.writeString(onboardingToken);
    }

    public static final Creator<PlaceDetail> CREATOR = new Creator<PlaceDetail>() {
        @Override
        public PlaceDetail createFromParcel(final Parcel parcel) {
            return new PlaceDetail(parcel);
        }

        @Override
        public PlaceDetail[] newArray(final int size) {
            return new PlaceDetail[size];
        }
    };

    /**
     * onboardingToken is read last. Because writeToParcel reads the field at write time, a value
     * assigned after construction is carried across.
     */
    public PlaceDetail(final Parcel parcel) {
        placeId = parcel.readString();
        sessionToken = parcel.readString();
        onboardingToken = parcel.readString();
    }
}
