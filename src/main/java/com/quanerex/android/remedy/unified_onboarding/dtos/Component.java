/*
 * Wraps a single id string as a Parcelable, so that ValidationModel and Data can carry lists of
 * them with writeTypedList and createTypedArrayList.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Component implements Parcelable {
    public final String id;

    public Component(String id) {
        this.id = id;
    }

    /**
     * Reads the one string writeToParcel writes; a null id survives the round trip as null.
     */
    public Component(Parcel in) {
        id = in.readString();
    }

    public static final Creator<Component> CREATOR = new Creator<Component>() {
        @Override
        public Component createFromParcel(Parcel in) {
            return new Component(in);
        }

        @Override
        public Component[] newArray(int size) {
            return new Component[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
