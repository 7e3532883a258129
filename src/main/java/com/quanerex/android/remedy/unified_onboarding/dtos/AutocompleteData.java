/*
 * Pairs an input string with a session token as an immutable value and moves it through Android
 * parcels, writing input first and reading it back first.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class AutocompleteData implements Parcelable {

    public final String input;
    public final String sessionToken;

    public AutocompleteData(final String input, final String sessionToken) {
        this.input = input;
        this.sessionToken = sessionToken;
    }

    /**
     * Prints the token under the snake_case key session_token, while the field itself is
     * sessionToken.
     */
    @Override
    public String toString() {
        return "AutocompleteData{" +
            "input='" + input + '\'' +
            ", session_token='" + sessionToken + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(input);
        dest.writeString(sessionToken);
    }

    public static final Creator<AutocompleteData> CREATOR = new Creator<AutocompleteData>() {
        @Override
        public AutocompleteData createFromParcel(final Parcel parcel) {
            return new AutocompleteData(parcel);
        }

        @Override
        public AutocompleteData[] newArray(final int size) {
            return new AutocompleteData[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes. Both fields are strings, so swapping one side
     * would silently exchange the two values.
     */
    public AutocompleteData(final Parcel parcel) {
        input = parcel.readString();
        sessionToken = parcel.readString();
    }
}
