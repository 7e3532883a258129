/*
 * Carries a titled tri-state flag (true, false or unset) between Android components through a
 * Parcel, with the shared component fields handled by the superclass.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

public class Checkable extends OUComponent implements Parcelable {

    public final String title;
    public final Boolean value;

    public Checkable(Parcel in) {
        super(in);
        title = in.readString();
        // 0 = null, 1 = true, anything else = false
        byte storedValue = in.readByte();
        // A written false comes back as 2, which is neither 0 nor 1, so value becomes
        // Boolean.FALSE rather than null.
        value = storedValue == 0 ? null : Boolean.valueOf(storedValue == 1);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Checkable{");
        sb.append("id='").append(id).append('\'');
        sb.append("type='").append(type).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static final Creator<Checkable> CREATOR = new Creator<Checkable>() {
        @Override
        public Checkable createFromParcel(Parcel in) {
            return new Checkable(in);
        }

        @Override
        public Checkable[] newArray(int size) {
            return new Checkable[size];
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
        // The ternary maps null to 0, true to 1 and false to 2. It must stay in step with the
        // decoding in the Parcel constructor, and the title must follow the superclass data in
        // this order.
        dest.writeByte((byte) (value == null ? 0 : value ? 1 : 2));

    }
}
