/*
 * An ArrayList of RelationChallengeBody that is also Parcelable, so a whole list can be nested
 * inside other parcels, as ChallengeListOfMultipleBody does with its list of these lists.
 */
package com.quanerex.android.remedy.dtos.bodies;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChallengeBodyList extends ArrayList<RelationChallengeBody> implements Parcelable {

    private static final long serialVersionUID = 8683452581122892189L;

    public static final Parcelable.Creator<ChallengeBodyList> CREATOR = new Parcelable.Creator<ChallengeBodyList>() {
        @Override
        public ChallengeBodyList createFromParcel(Parcel source) {
            return new ChallengeBodyList(source);
        }

        @Override
        public ChallengeBodyList[] newArray(int size) {
            return new ChallengeBodyList[size];
        }
    };

    public ChallengeBodyList() {
        super();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, so elements must be Parcel-writable. The
        // Parcel constructor reads them back into this same list using RelationChallengeBody's
        // class loader.
        dest.writeList(this);
    }

    public ChallengeBodyList(Parcel in) {
        in.readList(this, RelationChallengeBody.class.getClassLoader());
    }
}
