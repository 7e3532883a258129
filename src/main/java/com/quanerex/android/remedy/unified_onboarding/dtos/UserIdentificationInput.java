/*
 * Models an identification-entry component: labels, input type, error icon and message, current
 * value, and a list of UserIdentificationTypeItem choices. It is parcelled after the shared
 * component fields, with id, type, trackId and validations coming from the superclass. Reading and
 * writing follow one fixed sequence of seven strings and then the typed list.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.dtos.UserIdentificationTypeItem;

import java.util.List;

@Model
public class UserIdentificationInput extends OUComponent implements Parcelable {

    public final String title;
    public final String inputType;
    public final String errorIcon;
    public final String value;
    /**
     * Unlike the other fields, hint and helper are not final, so they can be reassigned after
     * construction, and whatever they hold when writeToParcel runs is what gets written.
     */
    public String hint;
    public String helper;
    public final String errorMessage;
    public final List<UserIdentificationTypeItem> items;

    public UserIdentificationInput(Parcel in) {
        // Must run first, because the superclass part sits at the front of the Parcel.
        super(in);
        title = in.readString();
        inputType = in.readString();
        errorIcon = in.readString();
        value = in.readString();
        hint = in.readString();
        helper = in.readString();
        errorMessage = in.readString();
        // Null if the list was written as null. Elements are rebuilt with
        // UserIdentificationTypeItem.CREATOR, so they must have been written with writeTypedList.
        items = in.createTypedArrayList(UserIdentificationTypeItem.CREATOR);
    }

    public static final Creator<UserIdentificationInput> CREATOR = new Creator<UserIdentificationInput>() {
        @Override
        public UserIdentificationInput createFromParcel(Parcel in) {
            return new UserIdentificationInput(in);
        }

        @Override
        public UserIdentificationInput[] newArray(int size) {
            return new UserIdentificationInput[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserIdentificationInput{");
        builder.append("id='").append(id).append('\'');
        builder.append(", type='").append(type).append('\'');
        builder.append(", title='").append(title).append('\'');
        builder.append(", input_type='").append(inputType).append('\'');
        builder.append(", track_id='").append(trackId).append('\'');
        builder.append(", value='").append(value).append('\'');
        builder.append(", errorIcon='").append(errorIcon).append('\'');
        builder.append(", hint='").append(hint).append('\'');
        builder.append(", helper='").append(helper).append('\'');
        // validations is inherited and printed under the label validator.
        builder.append(", validator='").append(validations).append('\'');
        builder.append(", errorMessage='").append(errorMessage).append('\'');
        builder.append(", items='").append(items).append('\'');
        builder.append('}');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass fields first, then the seven strings and the list that the Parcel
        // constructor reads, in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(inputType);
        dest.writeString(errorIcon);
        dest.writeString(value);
        dest.writeString(hint);
        dest.writeString(helper);
        dest.writeString(errorMessage);
        dest.writeTypedList(items);
    }


}
