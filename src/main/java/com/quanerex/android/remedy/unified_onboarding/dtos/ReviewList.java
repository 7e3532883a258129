/*
 * Forms the top of a three-level review structure: a component holding a list of titled
 * ReviewItems groups, each of which holds ReviewItem rows. All of it is written to one Parcel
 * after the shared component data.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ReviewList extends OUComponent implements Parcelable {

    public final List<ReviewItems> items;

    public ReviewList(Parcel parcel) {
        // The superclass consumes its own fields first, so the list read starts exactly where
        // super.writeToParcel stopped.
        super(parcel);
        items = parcel.createTypedArrayList(ReviewItems.CREATOR);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReviewList{");
        builder.append("id='").append(id).append('\'');
        builder.append(", track_id='").append(trackId).append('\'');
        // id and trackId come from the superclass, and type and validations are left out of this
        // text.
        builder.append(", items='").append(items).append('\'');
        builder.append('}');
        return builder.toString();
    }

    public static final Creator<ReviewList> CREATOR = new Creator<ReviewList>() {
        @Override
        public ReviewList createFromParcel(Parcel in) {
            return new ReviewList(in);
        }

        @Override
        public ReviewList[] newArray(int size) {
            return new ReviewList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(items);
    }
}
