/*
 * Extends OUComponent with a list of Option values, the id of the selected one and a border flag,
 * and parcels them after the inherited fields. Both the Parcel constructor and writeToParcel
 * handle the superclass first. The parcel therefore holds id, type, trackId and validations,
 * followed by values, selectedValueId and showBorders.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class OptionsGroup extends OUComponent implements Parcelable {

    public final List<Option> values;
    public final String selectedValueId;
    public final boolean showBorders;

    @Override
    public String toString() {
        return "OptionGroup{" +
            "id='" + id + '\'' +
            ", type='" + type + '\'' +
            ", track_id='" + trackId + '\'' +
            ", values='" + values + '\'' +
            ", selected_value_id='" + selectedValueId + '\'' +
            ", show_borders='" + showBorders + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(values);
        dest.writeString(selectedValueId);
        // The boolean is written as an int, 1 for true and 0 for false. The reader treats only 1
        // as true, so any other int reads as false.
        dest.writeInt(showBorders ? 1 : 0);
    }

    public static final Creator<OptionsGroup> CREATOR = new Creator<OptionsGroup>() {
        @Override
        public OptionsGroup createFromParcel(final Parcel parcel) {
            return new OptionsGroup(parcel);
        }

        @Override
        public OptionsGroup[] newArray(final int size) {
            return new OptionsGroup[size];
        }
    };

    /**
     * Each option is rebuilt through Option.CREATOR, which also parses that option's
     * additionalInfo JSON.
     */
    public OptionsGroup(final Parcel parcel) {
        super(parcel);
        values = parcel.createTypedArrayList(Option.CREATOR);
        selectedValueId = parcel.readString();
        showBorders = parcel.readInt() == 1;
    }
}
