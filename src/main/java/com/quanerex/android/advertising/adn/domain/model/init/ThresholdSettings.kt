/*
 * Holds optional fetch and print thresholds and parcels each one as a presence flag, followed by
 * the value when present, with fetch before print.
 */
package com.quanerex.android.advertising.adn.domain.model.init

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class ThresholdSettings(
    @SerializedName(value = "fetch")
    val fetch: Int? = null,
    @SerializedName(value = "print")
    val print: Int? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each field takes one int when null and two when set. For example, fetch=null and print=3
        // write 0, 1, 3.
        if (fetch == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(fetch)
        }
        if (print == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(print)
        }
    }

    class ThresholdSettingsCreator : Parcelable.Creator<ThresholdSettings> {
        override fun createFromParcel(parcel: Parcel): ThresholdSettings {
            // Named arguments are evaluated in written order, so fetch's flag and value are read
            // before print's, matching writeToParcel. The two fields test the flag in opposite
            // form, but both treat 0 as null.
            return ThresholdSettings(
                fetch = if (parcel.readInt() == 0) null else parcel.readInt(),
                print = if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<ThresholdSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThresholdSettings> = ThresholdSettingsCreator()
    }
}
