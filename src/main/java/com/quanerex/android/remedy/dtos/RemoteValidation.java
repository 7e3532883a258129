/*
 * A validation rule read by Gson, with string attributes, a nested Data payload, an error message
 * from the JSON key error_message and a numeric priority. It round-trips through an Android
 * Parcel. The writer and the Parcel constructor use the same seven-step order, with Data in the
 * middle as a Parcelable. Adding a field means putting it at the same position in both.
 */
package com.quanerex.android.remedy.dtos;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class RemoteValidation implements Parcelable {

    public static final Parcelable.Creator<RemoteValidation> CREATOR = new Parcelable.Creator<RemoteValidation>() {
        @Override
        public RemoteValidation createFromParcel(Parcel in) {

            return new RemoteValidation(in);
        }

        @Override
        public RemoteValidation[] newArray(int size) {

            return new RemoteValidation[size];
        }
    };

    public final String id;
    public final String type;
    public final String target;
    public final String style;
    public final Data data;

    @SerializedName("error_message")
    public final String errorMessage;
    public final int priority;

    public RemoteValidation(String id,
                            String type,
                            String target,
                            String style,
                            Data data,
                            String errorMessage,
                            int priority) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.style = style;
        this.data = data;
        this.errorMessage = errorMessage;
        this.priority = priority;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.target);
        dest.writeString(this.style);
        // writeParcelable records the class name of data before its contents, so a null data
        // writes only a null marker and reads back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.errorMessage);
        dest.writeInt(this.priority);
    }

    public RemoteValidation(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.target = in.readString();
        this.style = in.readString();
        // The Data class loader lets the recorded class name be resolved back to Data; the cast
        // holds because only a Data or null is written at this position.
        this.data = (Data) in.readParcelable(Data.class.getClassLoader());
        this.errorMessage = in.readString();
        // priority is a primitive, so it travels as a plain int and can never come back null.
        this.priority = in.readInt();
    }
}
