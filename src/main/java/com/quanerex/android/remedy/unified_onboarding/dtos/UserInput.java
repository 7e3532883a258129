/*
 * Models a text-entry component with a title, input type, value, hint, helper text and a
 * capital-letters flag on top of the shared component fields. It can be built from explicit
 * values, passing id, type, trackId and validations up to the superclass, or rebuilt from a Parcel
 * in the order writeToParcel uses.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class UserInput extends OUComponent implements Parcelable {

    public final String title;
    public final String inputType;
    public final String value;
    public final String hint;
    public final String helper;
    public final boolean capitalLetters;

    /**
     * The first four arguments go unchanged to the superclass constructor, and the rest fill this
     * class's own fields.
     */
    public UserInput(String id, String type, String trackId, List<Validation> validations, String title, String inputType, String value, String hint, String helper, boolean capitalLetters) {
        super(id, type, trackId, validations);
        this.title = title;
        this.inputType = inputType;
        this.value = value;
        this.hint = hint;
        this.helper = helper;
        this.capitalLetters = capitalLetters;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserInput{");
        builder.append("id='").append(id).append('\'');
        builder.append(", type='").append(type).append('\'');
        builder.append(", title='").append(title).append('\'');
        builder.append(", input_type='").append(inputType).append('\'');
        builder.append(", track_id='").append(trackId).append('\'');
        builder.append(", value='").append(value).append('\'');
        builder.append(", hint='").append(hint).append('\'');
        builder.append(", helper='").append(helper).append('\'');
        builder.append(", capitalLetters='").append(capitalLetters).append('\'');
        // validations comes from the superclass and is printed under the label validator.
        builder.append(", validator='").append(validations).append('\'');
        builder.append('}');
        return builder.toString();
    }

    public static final Creator<UserInput> CREATOR = new Creator<UserInput>() {
        @Override
        public UserInput createFromParcel(Parcel in) {
            return new UserInput(in);
        }

        @Override
        public UserInput[] newArray(int size) {
            return new UserInput[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(inputType);
        dest.writeString(value);
        dest.writeString(hint);
        dest.writeString(helper);
        // The flag is stored as int 1 or 0, and on reading only 1 gives true.
        dest.writeInt(capitalLetters ? 1 : 0);
    }

    /**
     * Reads the superclass data first, then five strings and the int flag, matching writeToParcel.
     * A string added in only one of the two methods shifts the flag read and every read after it.
     */
    public UserInput(Parcel in) {
        super(in);
        title = in.readString();
        inputType = in.readString();
        value = in.readString();
        hint = in.readString();
        helper = in.readString();
        capitalLetters = in.readInt() == 1;
    }
}
