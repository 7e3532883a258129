/*
 * Holds a value string, a value colour and an icon string, moves them through Android parcels, and
 * prints them under the ReviewItem label. The only constructor reads from a parcel, so instances
 * arrive through CREATOR.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Moderation implements Parcelable {

    public final String value;
    public final String valueColor;
    public final String icon;

    @Override
    public String toString() {
        return "ReviewItem{" +
            "value='" + value + '\'' +
            ", value_color='" + valueColor + '\'' +
            ", icon='" + icon + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(value);
        dest.writeString(valueColor);
        dest.writeString(icon);
    }

    public static final Creator<Moderation> CREATOR = new Creator<Moderation>() {
        @Override
        public Moderation createFromParcel(final Parcel parcel) {
            return new Moderation(parcel);
        }

        @Override
        public Moderation[] newArray(final int size) {
            return new Moderation[size];
        }
    };

    /**
     * Reads value, valueColor, icon in the order writeToParcel writes them. A mismatch would swap
     * strings without any error.
     */
    public Moderation(final Parcel parcel) {
        value = parcel.readString();
        valueColor = parcel.readString();
        icon = parcel.readString();
    }
}
