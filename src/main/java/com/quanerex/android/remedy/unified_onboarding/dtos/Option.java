/*
 * Describes one selectable entry: id, title, description, ordinal, button title and an optional
 * Gson JsonObject of extra data. It carries them through Android parcels. A Parcel cannot hold a
 * JsonObject directly, so writeToParcel flattens it to its JSON text and the Parcel constructor
 * parses that text back with JsonParser. OptionsGroup holds a list of these and parcels them with
 * writeTypedList.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Option implements Parcelable {
    public final String id;
    public final String title;
    public final String description;
    public final int ordinal;
    public final String buttonTitle;
    /**
     * Unlike the other fields this one is not final, so it can be replaced after construction; it
     * may also be null.
     */
    public JsonObject additionalInfo;

    public Option(final String id, final String title, final String description, final int ordinal, final String buttonTitle, final JsonObject additionalInfo) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.ordinal = ordinal;
        this.buttonTitle = buttonTitle;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String toString() {
        return "Option{" +
            "id='" + id + '\'' +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", ordinal='" + ordinal + '\'' +
            ", buttonTitle='" + buttonTitle + '\'' +
            ", additionalInfo='" + additionalInfo + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        // ordinal travels as an int between description and buttonTitle, and it must keep that
        // position on both sides.
        dest.writeInt(ordinal);
        dest.writeString(buttonTitle);
        // Flattens the JsonObject to its JSON text; a null object is written as an empty string
        // rather than as a null.
        dest.writeString(additionalInfo == null ? "" : additionalInfo.toString());
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(final Parcel parcel) {
            return new Option(parcel);
        }

        @Override
        public Option[] newArray(final int size) {
            return new Option[size];
        }
    };

    public Option(final Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        ordinal = parcel.readInt();
        buttonTitle = parcel.readString();
        // After a round trip additionalInfo is a freshly parsed JsonObject with the same content,
        // not the sender's instance. getAsJsonObject throws if the text parses to anything but a
        // JSON object.
        String additionalInfoJson = parcel.readString();
        // An empty string stands for missing additional info
        additionalInfo = additionalInfoJson == null || additionalInfoJson.isEmpty()
            ? null
            : new JsonParser()
                .parse(additionalInfoJson)
                .getAsJsonObject();
    }
}
