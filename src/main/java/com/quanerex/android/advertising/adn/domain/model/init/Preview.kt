/*
 * Holds a preview id and an optional fetch threshold and parcels them by hand, with a presence
 * flag before the nullable threshold.
 */
package com.quanerex.android.advertising.adn.domain.model.init

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class Preview @JvmOverloads constructor(
    val id: String?,
    @SerializedName(value = "fetch_threshold")
    val fetchThreshold: Int? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A parcel int cannot be null, so a 0/1 flag comes first. For example, null writes only 0,
        // while 5 writes 1 then 5.
        if (fetchThreshold == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fetchThreshold)
        }
    }

    class PreviewCreator : Parcelable.Creator<Preview> {
        override fun createFromParcel(parcel: Parcel): Preview {
            val id = parcel.readString()
            // The flag is read before the value, so a flag of 0 yields null without consuming
            // another int.
            return Preview(id, if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Preview?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Preview> = PreviewCreator()
    }
}
