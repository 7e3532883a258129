/*
 * Holds a placeId, a title and a subtitle as an immutable value that moves through Android
 * parcels; PredictionsList carries a list of these. The only constructor reads from a parcel, so
 * instances are created through CREATOR.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Prediction implements Parcelable {

    public final String placeId;
    public final String title;
    public final String subtitle;

    @Override
    public String toString() {
        return "Prediction{" +
            "place_id='" + placeId + '\'' +
            ", title='" + title + '\'' +
            ", subtitle='" + subtitle + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(placeId);
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    public static final Creator<Prediction> CREATOR = new Creator<Prediction>() {
        @Override
        public Prediction createFromParcel(final Parcel parcel) {
            return new Prediction(parcel);
        }

        @Override
        public Prediction[] newArray(final int size) {
            return new Prediction[size];
        }
    };

    /**
     * Reads placeId, title, subtitle in the order writeToParcel writes them.
     */
    public Prediction(final Parcel parcel) {
        placeId = parcel.readString();
        title = parcel.readString();
        subtitle = parcel.readString();
    }
}
