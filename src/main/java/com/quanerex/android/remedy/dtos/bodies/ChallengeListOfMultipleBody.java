/*
 * A ChallengeBody whose constructor passes null for value and instead holds a list of
 * ChallengeBodyList rows. Its Parcel layout is the base id, value and type followed by the typed
 * list. Its CREATOR is typed as ChallengeBody but builds this subclass, so the parcel must be read
 * through this class's CREATOR to restore the list.
 */
package com.quanerex.android.remedy.dtos.bodies;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ChallengeListOfMultipleBody extends ChallengeBody {
    public static final Parcelable.Creator<ChallengeBody> CREATOR = new Parcelable.Creator<ChallengeBody>() {
        @Override
        public ChallengeBody createFromParcel(Parcel in) {

            return new ChallengeListOfMultipleBody(in);
        }

        @Override
        public ChallengeBody[] newArray(int size) {

            return new ChallengeBody[size];
        }
    };

    public final List<ChallengeBodyList> listValues;

    public ChallengeListOfMultipleBody(String id, String type, List<ChallengeBodyList> listValues) {
        super(id, null, type);
        this.listValues = listValues;
    }

    @Override
    public String toString() {
        // Unlike the base toString, the parts here are separated by commas, and the nested lists
        // print through ArrayList's own toString.
        return "ChallengeListOfMultipleBody{"
                + "id='"
                + id
                + '\''
                + ", type='"
                + type
                + '\''
                + ", values="
                + listValues
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.listValues);
    }

    public ChallengeListOfMultipleBody(Parcel in) {
        super(in);
        this.listValues = in.createTypedArrayList(ChallengeBodyList.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
