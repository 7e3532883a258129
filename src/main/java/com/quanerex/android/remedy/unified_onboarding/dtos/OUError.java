/*
 * Pairs a reason string with a toComponentId string as an immutable value that moves through
 * Android parcels. Both fields are strings, written reason first and read back in that order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class OUError implements Parcelable {

    public final String reason;
    public final String toComponentId;

    public OUError(final String reason, final String toComponentId) {
        this.reason = reason;
        this.toComponentId = toComponentId;
    }

    /**
     * Prints toComponentId under the snake_case key to_component_id.
     */
    @Override
    public String toString() {
        return "OUError{" +
            "reason='" + reason + '\'' +
            ", to_component_id='" + toComponentId + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(reason);
        dest.writeString(toComponentId);
    }

    public static final Creator<OUError> CREATOR = new Creator<OUError>() {
        @Override
        public OUError createFromParcel(final Parcel parcel) {
            return new OUError(parcel);
        }

        @Override
        public OUError[] newArray(final int size) {
            return new OUError[size];
        }
    };

    /**
     * Swapping these two reads would exchange reason and toComponentId without raising any error.
     */
    public OUError(final Parcel parcel) {
        reason = parcel.readString();
        toComponentId = parcel.readString();
    }

}
