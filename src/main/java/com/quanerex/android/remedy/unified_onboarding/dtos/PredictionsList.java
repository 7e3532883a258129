/*
 * Wraps a list of Prediction entries so the whole list can move through an Android parcel as one
 * object. writeToParcel writes the list with writeTypedList and the Parcel constructor rebuilds it
 * with Prediction.CREATOR; a null list survives as null.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class PredictionsList implements Parcelable {

    public final List<Prediction> predictions;

    @Override
    public String toString() {
        return "PredictionsList{" +
            ", predictions='" + predictions + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(this.predictions);
    }

    public static final Creator<PredictionsList> CREATOR = new Creator<PredictionsList>() {
        @Override
        public PredictionsList createFromParcel(final Parcel parcel) {
            return new PredictionsList(parcel);
        }

        @Override
        public PredictionsList[] newArray(final int size) {
            return new PredictionsList[size];
        }
    };

    /**
     * The rebuilt list is a new list whose elements are fresh Prediction objects.
     */
    public PredictionsList(final Parcel parcel) {
        predictions = parcel.createTypedArrayList(Prediction.CREATOR);
    }
}
