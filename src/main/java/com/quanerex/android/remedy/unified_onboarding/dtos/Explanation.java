/*
 * Holds an image string, a title and a description as an immutable value, moves them through
 * Android parcels, and prints them in toString. The strings are written as image, title,
 * description and read back in that order. Because all three are strings, a mismatch would not
 * fail but would put text in the wrong field.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Explanation implements Parcelable {

    public final String image;
    public final String title;
    public final String description;

    public Explanation(final String image, final String title, final String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    /**
     * Prints under the label ExplanationData, not the class name.
     */
    @Override
    public String toString() {
        return "ExplanationData{" +
            "image='" + image + '\'' +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Creator<Explanation> CREATOR = new Creator<Explanation>() {
        @Override
        public Explanation createFromParcel(final Parcel parcel) {
            return new Explanation(parcel);
        }

        @Override
        public Explanation[] newArray(final int size) {
            return new Explanation[size];
        }
    };

    /**
     * CREATOR calls this with the parcel positioned at this object's first string.
     */
    public Explanation(final Parcel parcel) {
        image = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
    }
}
