/*
 * Holds a latitude/longitude pair and an edit flag as a parcelable component, written and read
 * after the superclass data in one fixed order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

public class Coordinates extends OUComponent implements Parcelable {

    public final double latitude;
    public final double longitude;
    public final boolean editable;

    public Coordinates(Parcel in) {
        super(in);
        latitude = in.readDouble();
        longitude = in.readDouble();
        // The flag travels as an int, and only 1 reads back as true, so any other stored value
        // yields false.
        editable = in.readInt() == 1;
    }

    public static final Creator<Coordinates> CREATOR = new Creator<Coordinates>() {
        @Override
        public Coordinates createFromParcel(Parcel in) {
            return new Coordinates(in);
        }

        @Override
        public Coordinates[] newArray(int size) {
            return new Coordinates[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The order here must mirror the Parcel constructor: two doubles, then the int flag.
        dest.writeInt(editable ? 1 : 0);
    }
}
