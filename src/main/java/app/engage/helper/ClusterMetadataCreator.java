/*
 * Parcelable.Creator that rebuilds a ClusterMetadata from a Parcel laid out as an int count
 * followed by that many int ids.
 */
package app.engage.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.engage.service.ClusterMetadata;

public final class ClusterMetadataCreator implements Parcelable.Creator {
    public ClusterMetadataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IdListBuilder idBuilder = new IdListBuilder();
        int length = parcel.readInt();

        // A count of 0 or below reads no ids and gives empty metadata; for parcel data 2, 5, 9 the
        // ids are 5 and 9.
        if (length > 0) {
            for(int i = 0; i < length; ++i) {
                int id = parcel.readInt();
                idBuilder.addId(id);
            }
        }

        return new ClusterMetadata(idBuilder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClusterMetadata[size];
    }


}
