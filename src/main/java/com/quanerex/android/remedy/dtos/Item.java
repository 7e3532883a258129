/*
 * A labelled value that Gson can fill from JSON, with the on_item_select key mapped to a list of
 * OnItemSelect, and that can be passed through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep one field order: label, value, then the typed list. Subclasses extend that
 * layout by appending their own fields after these three.
 */
package com.quanerex.android.remedy.dtos;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Item implements Parcelable {

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public final String label;
    public final String value;

    @SerializedName("on_item_select")
    public final List<OnItemSelect> onItemSelectList;

    public Item(String label, String value, List<OnItemSelect> onItemSelectList) {
        this.label = label;
        this.value = value;
        this.onItemSelectList = onItemSelectList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeTypedList(this.onItemSelectList);
    }

    /**
     * Reads in the exact order writeToParcel wrote. The list is rebuilt with OnItemSelect.CREATOR,
     * so a subclass calling this constructor must read its own fields only afterwards.
     */
    public Item(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
        this.onItemSelectList = in.createTypedArrayList(OnItemSelect.CREATOR);
    }
}
