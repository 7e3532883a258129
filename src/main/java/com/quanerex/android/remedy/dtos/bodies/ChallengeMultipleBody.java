/*
 * A ChallengeBody whose constructor passes null for value and holds a list of ChallengeBody
 * entries instead. writeToParcel appends that list after the base fields, and the Parcel
 * constructor reads it back in the same order.
 */
package com.quanerex.android.remedy.dtos.bodies;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ChallengeMultipleBody extends ChallengeBody {
    public static final Parcelable.Creator<ChallengeBody> CREATOR = new Parcelable.Creator<ChallengeBody>() {
        @Override
        public ChallengeBody createFromParcel(Parcel in) {

            return new ChallengeMultipleBody(in);
        }

        @Override
        public ChallengeBody[] newArray(int size) {

            return new ChallengeBody[size];
        }
    };

    public final List<ChallengeBody> values;

    /**
     * valuesList is stored as given, not copied; a null list is written and read back as null.
     */
    public ChallengeMultipleBody(String id, String type, List<ChallengeBody> valuesList) {
        super(id, null, type);
        this.values = valuesList;
    }

    @Override
    public String toString() {
        return "ChallengeMultipleBody{"
               + "id='"
               + id
               + '\''
               + ", type='"
               + type
               + '\''
               + ", values="
               + values
               + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.values);
    }

    public ChallengeMultipleBody(Parcel in) {
        super(in);
        // Entries are rebuilt with the base ChallengeBody.CREATOR, so each comes back as a plain
        // ChallengeBody holding id, value and type.
        this.values = in.createTypedArrayList(ChallengeBody.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
