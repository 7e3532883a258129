/*
 * Holds the parameters of one check: a pattern string, a list of Component entries, an int value,
 * and dimension, comparison and ratio strings. It moves them through Android parcels. Engine
 * embeds one Data and writes it with writeParcelable, so this class's CREATOR rebuilds it on the
 * receiving side.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Data implements Parcelable {
    public final String pattern;
    public final List<Component> components;
    /**
     * A primitive int, so a missing number cannot be told apart from 0.
     */
    public final int value;
    public final String dimension;
    public final String comparison;
    public final String ratio;

    public Data(final String pattern, final List<Component> components, final int value, final String dimension, final String comparison, final String ratio) {
        this.pattern = pattern;
        this.components = components;
        this.value = value;
        this.dimension = dimension;
        this.comparison = comparison;
        this.ratio = ratio;
    }

    /**
     * Every field is wrapped in single quotes, including the int and the list, whose own toString
     * is used, so the output is for reading, not for parsing back.
     */
    @Override
    public String toString() {
        return "Validation{pattern='" + pattern + '\'' +
            ", components='" + components + '\'' +
            ", value='" + value + '\'' +
            ", dimension='" + dimension + '\'' +
            ", comparison='" + comparison + '\'' +
            ", ratio='" + ratio + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The int sits between the list and the three trailing strings. Moving it on only one side
        // would shift every read after it.
        dest.writeString(pattern);
        dest.writeTypedList(components);
        dest.writeInt(value);
        dest.writeString(dimension);
        dest.writeString(comparison);
        dest.writeString(ratio);
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(final Parcel parcel) {
            return new Data(parcel);
        }

        @Override
        public Data[] newArray(final int size) {
            return new Data[size];
        }
    };

    /**
     * components comes back as a new list built through Component.CREATOR, not as the sender's
     * list.
     */
    public Data(final Parcel parcel) {
        pattern = parcel.readString();
        components = parcel.createTypedArrayList(Component.CREATOR);
        value = parcel.readInt();
        dimension = parcel.readString();
        comparison = parcel.readString();
        ratio = parcel.readString();
    }
}
