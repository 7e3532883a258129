/*
 * An id, a status and an untyped map taken from the JSON key action, carried in Item's list and
 * passed through a Parcel in the order id, map, status. Both the writer and the Parcel constructor
 * follow that order, so a new field must be added at the same position in each.
 */
package com.quanerex.android.remedy.dtos;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;

@Model
public class OnItemSelect implements Parcelable {

    public static final Parcelable.Creator<OnItemSelect> CREATOR = new Parcelable.Creator<OnItemSelect>() {
        @Override
        public OnItemSelect createFromParcel(Parcel source) {
            return new OnItemSelect(source);
        }

        @Override
        public OnItemSelect[] newArray(int size) {
            return new OnItemSelect[size];
        }
    };

    public final String id;

    @SerializedName("action")
    public final HashMap actionMap;

    public final String status;

    public OnItemSelect(String id, HashMap<String, String> actionMap, String status) {
        this.id = id;
        this.actionMap = actionMap;
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeMap stores each key and value with a type tag, so the map may hold only values a
        // Parcel can write; any other value makes the write throw.
        dest.writeMap(actionMap);
        dest.writeString(this.status);
    }

    public OnItemSelect(Parcel in) {
        this.id = in.readString();
        // readHashMap is given the String class loader to resolve the stored types and returns a
        // new HashMap built from the parcel.
        this.actionMap = in.readHashMap(String.class.getClassLoader());
        this.status = in.readString();
    }
}
