/*
 * An id, a value and a type that Gson can fill and a Parcel can carry, written and read in that
 * same order. It is the base of ChallengeMultipleBody and ChallengeListOfMultipleBody. Each of
 * those calls this class's parcel writer and reader first, then appends its own list.
 */
package com.quanerex.android.remedy.dtos.bodies;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ChallengeBody implements Parcelable {

    public static final Parcelable.Creator<ChallengeBody> CREATOR = new Parcelable.Creator<ChallengeBody>() {
        @Override
        public ChallengeBody createFromParcel(Parcel in) {

            return new ChallengeBody(in);
        }

        @Override
        public ChallengeBody[] newArray(int size) {

            return new ChallengeBody[size];
        }
    };

    public final String id;
    public final String value;

    public final String type;

    public ChallengeBody(String id,
                         String value,
                         String type) {

        this.id = id;
        this.value = value;
        this.type = type;
    }

    public ChallengeBody(final Parcel in) {
        id = in.readString();
        value = in.readString();
        type = in.readString();
    }

    @Override
    public String toString() {
        // value is left out of the text, so the output carries only id and type; for example id
        // "a" and type "b" give ChallengeBody{id='a'type='b'}.
        return "ChallengeBody{"
               + "id='"
               + id
               + '\''
               + "type='"
               + type
               + '\''
               + '}';
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
        dest.writeString(type);
    }
}
