/*
 * Holds an id, a current and a total count, a hidden flag and a description, and moves them
 * through Android parcels. The Parcel constructor reads in writeToParcel's order: string, two
 * ints, the flag as an int, then the trailing string.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Progress implements Parcelable {

    private static final String CURRENT = "current";
    private static final String TOTAL = "total";

    public final String id;
    /**
     * Neither count is checked in this class, so negative values or a current above total pass
     * through unchanged.
     */
    public final int current;
    public final int total;
    public final boolean hidden;
    public final String description;

    @Override
    public String toString() {
        return "Progress{" +
            "id='" + id + '\'' +
            ", current='" + current + '\'' +
            ", total='" + total + '\'' +
            ", hidden='" + hidden + '\'' +
            ", description='" + description + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeInt(current);
        dest.writeInt(total);
        // hidden is written as an int, 1 for true and 0 for false; on read only 1 restores true.
        dest.writeInt(hidden ? 1 : 0);
        dest.writeString(description);
    }

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
        @Override
        public Progress createFromParcel(final Parcel parcel) {
            return new Progress(parcel);
        }

        @Override
        public Progress[] newArray(final int size) {
            return new Progress[size];
        }
    };

    /**
     * Example: id "a", current 2, total 5, hidden true and a null description are written as that
     * string, 2, 5, 1 and a null string, and they read back to the same values.
     */
    public Progress(final Parcel parcel) {
        id = parcel.readString();
        current = parcel.readInt();
        total = parcel.readInt();
        hidden = parcel.readInt() == 1;
        description = parcel.readString();
    }
}
