/*
 * Describes one check by a type string, an optional negation flag and an embedded Data payload,
 * and parcels all three. negated is a Boolean that may be null, so it is packed into one byte with
 * three states. The two helper methods convert between that byte and the flag.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Engine implements Parcelable {

    public static final Creator<Engine> CREATOR = new Creator<Engine>() {
        @Override
        public Engine createFromParcel(Parcel in) {
            return new Engine(in);
        }

        @Override
        public Engine[] newArray(int size) {
            return new Engine[size];
        }
    };

    /**
     * Byte codes for negated. Example: null is written as (byte) -1, matched against EMPTY_BOOL on
     * read and restored to null; true goes out as 1 and false as 0.
     */
    private static final int EMPTY_BOOL = -1;
    private static final int TRUE_BOOL = 1;
    private static final int FALSE_BOOL = 0;

    public final String type;
    public final Boolean negated;
    public final Data data;

    public Engine(final String type, final Boolean negated, final Data data) {
        this.type = type;
        this.negated = negated;
        this.data = data;
    }

    public Engine(Parcel in) {
        type = in.readString();
        // readByte returns a signed byte, so the written -1 equals EMPTY_BOOL after widening. Any
        // other byte goes to byteToBoolean, where only 1 means true.
        byte negatedByte = in.readByte();
        negated = negatedByte == EMPTY_BOOL ? null : byteToBoolean(negatedByte);
        // writeParcelable stores the class name, so a class loader is needed to locate Data's
        // CREATOR; a null data reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (negated == null ? EMPTY_BOOL : booleanToByte(negated)));
        dest.writeParcelable(data, flags);
    }

    /**
     * Unboxes negated, so it must not receive null; writeToParcel handles the null case before
     * calling it.
     */
    public final int booleanToByte(Boolean negated) {
        return negated ? TRUE_BOOL : FALSE_BOOL;
    }

    public final boolean byteToBoolean(int nextByte) {
        return nextByte == TRUE_BOOL;
    }
}
