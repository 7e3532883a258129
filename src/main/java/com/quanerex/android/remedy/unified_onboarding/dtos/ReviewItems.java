/*
 * Groups ReviewItem rows under a title and position, forming the middle level between ReviewList
 * and single rows. The rows travel as a typed list.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class ReviewItems implements Parcelable {

    public final String title;
    public final int ordinal;
    public final List<ReviewItem> items;

    public ReviewItems(Parcel parcel) {
        this.title = parcel.readString();
        this.ordinal = parcel.readInt();
        // createTypedArrayList returns null when the list was written as null, so items may be
        // null after reading.
        this.items = parcel.createTypedArrayList(ReviewItem.CREATOR);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReviewItems{");
        builder.append("title='").append(title).append('\'');
        builder.append("ordinal='").append(ordinal).append('\'');
        builder.append(", items='").append(items).append('\'');
        builder.append('}');
        return builder.toString();
    }

    public static final Creator<ReviewItems> CREATOR = new Creator<ReviewItems>() {
        @Override
        public ReviewItems createFromParcel(Parcel in) {
            return new ReviewItems(in);
        }

        @Override
        public ReviewItems[] newArray(int size) {
            return new ReviewItems[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(ordinal);
        // writeTypedList writes a count and then each row through ReviewItem.writeToParcel,
        // without class names, which is why reading needs ReviewItem.CREATOR.
        dest.writeTypedList(items);
    }
}
