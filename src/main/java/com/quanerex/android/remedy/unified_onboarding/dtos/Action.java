package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * An onboarding challenge's action (its main button): id, type, the button's title and the value
 * it answers with.
 */
@Model
public class Action implements Parcelable {
    public final String id;
    public final String type;
    public final String title;
    public final String value;

    public Action(String id, String type, String title, String value) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public Action(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        value = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(value);
    }
}
