/*
 * Describes one row of a review screen (id, position, title, value, icon name or URL, and a nested
 * moderation object) and flattens it to a Parcel so that lists of rows can be rebuilt through
 * CREATOR. It does not extend the shared component base, so it writes every field itself.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ReviewItem implements Parcelable {

    public final String id;
    public final int ordinal;
    public final String title;
    public final String value;
    public final String icon;
    public final String iconUrl;
    public final Moderation moderation;

    public ReviewItem(Parcel parcel) {
        this.id = parcel.readString();
        this.ordinal = parcel.readInt();
        this.title = parcel.readString();
        this.value = parcel.readString();
        this.icon = parcel.readString();
        this.iconUrl = parcel.readString();
        // Null is allowed here: writeParcelable stores a null marker, and readParcelable then
        // returns null. The Moderation class loader lets the Parcel resolve the class name written
        // ahead of the object.
        this.moderation = parcel.readParcelable(Moderation.class.getClassLoader());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReviewItem{");
        builder.append("id='").append(id).append('\'');
        builder.append(", ordinal='").append(ordinal).append('\'');
        builder.append(", title='").append(title).append('\'');
        builder.append(", value='").append(value).append('\'');
        builder.append(", icon='").append(icon).append('\'');
        builder.append(", icon_url='").append(iconUrl).append('\'');
        builder.append(", moderation='").append(moderation).append('\'');
        builder.append('}');
        return builder.toString();
    }

    /**
     * ReviewItems uses this through createTypedArrayList to rebuild each row.
     */
    public static final Creator<ReviewItem> CREATOR = new Creator<ReviewItem>() {
        @Override
        public ReviewItem createFromParcel(Parcel in) {
            return new ReviewItem(in);
        }

        @Override
        public ReviewItem[] newArray(int size) {
            return new ReviewItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seven fields in the same order the Parcel constructor reads them. A field
        // inserted in only one of the two places shifts every later read.
        dest.writeString(id);
        dest.writeInt(ordinal);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(icon);
        dest.writeString(iconUrl);
        dest.writeParcelable(moderation, flags);
    }
}
