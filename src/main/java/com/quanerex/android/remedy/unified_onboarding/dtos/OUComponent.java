/*
 * Holds an id, a type, a trackId and a list of Validation entries, and parcels them. Logo and
 * OptionsGroup extend it. They write these four fields first through super.writeToParcel and read
 * them back through super(parcel) before their own fields, so this layout is the common prefix of
 * each subclass's parcel.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class OUComponent implements Parcelable {

    public final String id;
    public final String type;
    public final String trackId;
    /**
     * Rebuilt through Validation.CREATOR; a null list is written as a -1 count and read back as
     * null.
     */
    public final List<Validation> validations;

    /**
     * Subclasses call this first, which leaves the parcel positioned right after validations,
     * ready for their own fields.
     */
    public OUComponent(final Parcel parcel) {
        id = parcel.readString();
        type = parcel.readString();
        trackId = parcel.readString();
        validations = parcel.createTypedArrayList(Validation.CREATOR);
    }

    public OUComponent(final String id, final String type, final String trackId, final List<Validation> validations) {
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.validations = validations;
    }

    public String getTrackId() {
        return trackId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(trackId);
        dest.writeTypedList(validations);
    }

    public static final Creator<OUComponent> CREATOR = new Creator<OUComponent>() {
        @Override
        public OUComponent createFromParcel(final Parcel parcel) {
            return new OUComponent(parcel);
        }

        @Override
        public OUComponent[] newArray(final int size) {
            return new OUComponent[size];
        }
    };
}
