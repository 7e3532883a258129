/*
 * Extends OUComponent with three image strings and parcels them after the inherited id, type,
 * trackId and validations. The single constructor rebuilds an instance from a parcel. It runs the
 * OUComponent constructor first and then reads its own strings, so the superclass fields lead on
 * the wire.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Logo extends OUComponent implements Parcelable {

    public final String image;
    public final String placeholderImage;
    public final String editButtonImage;

    @Override
    public String toString() {
        return "Logo{" +
            "id='" + id + '\'' +
            ", type='" + type + '\'' +
            ", track_id='" + trackId + '\'' +
            ", image='" + image + '\'' +
            ", placeholder_image='" + placeholderImage + '\'' +
            ", edit_button_image='" + editButtonImage + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super.writeToParcel must run first because the Parcel constructor calls super(parcel) before
     * reading image. Reversing either side would misread every field.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(image);
        dest.writeString(placeholderImage);
        dest.writeString(editButtonImage);
    }

    /**
     * Declaring its own CREATOR hides OUComponent.CREATOR, so a parcel that names Logo rebuilds a
     * Logo rather than a plain OUComponent.
     */
    public static final Creator<Logo> CREATOR = new Creator<Logo>() {
        @Override
        public Logo createFromParcel(final Parcel parcel) {
            return new Logo(parcel);
        }

        @Override
        public Logo[] newArray(final int size) {
            return new Logo[size];
        }
    };

    public Logo(final Parcel parcel) {
        super(parcel);
        image = parcel.readString();
        placeholderImage = parcel.readString();
        editButtonImage = parcel.readString();
    }
}
