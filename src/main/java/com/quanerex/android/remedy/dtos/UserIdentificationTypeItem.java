/*
 * An Item that adds a hint string and a list of Validation objects and extends the parent's Parcel
 * layout: the three Item fields come first, then the hint, then the validations. Its own CREATOR
 * hides Item's. Parcels written by this class must therefore be read through
 * UserIdentificationTypeItem.CREATOR for the extra fields to be restored.
 */
package com.quanerex.android.remedy.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class UserIdentificationTypeItem extends Item {
    
    public static final Parcelable.Creator<UserIdentificationTypeItem> CREATOR = new Parcelable.Creator<UserIdentificationTypeItem>() {
        @Override
        public UserIdentificationTypeItem createFromParcel(Parcel source) {
            return new UserIdentificationTypeItem(source);
        }

        @Override
        public UserIdentificationTypeItem[] newArray(int size) {
            return new UserIdentificationTypeItem[size];
        }
    };

    public final String hint;
    public final List<com.quanerex.android.remedy.unified_onboarding.dtos.Validation> validations;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<com.quanerex.android.remedy.unified_onboarding.dtos.Validation> getValidations() {
        return validations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read: the Item fields first, then this class's own fields
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeTypedList(this.onItemSelectList);
        dest.writeString(this.hint);
        dest.writeTypedList(this.validations);
    }

    public UserIdentificationTypeItem(Parcel in) {
        // super(in) consumes label, value and the OnItemSelect list first, which leaves the parcel
        // positioned at the hint.
        super(in);
        this.hint = in.readString();
        // Returns null when a null list was written, since writeTypedList marks a null list
        // instead of writing entries.
        this.validations = in.createTypedArrayList(com.quanerex.android.remedy.unified_onboarding.dtos.Validation.CREATOR);
    }
}
