/*
 * Holds a pattern, a min, a max and a list of formats, and passes them through a Parcel in that
 * order.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Data(
    val pattern: String?,
    val min: String?,
    val max: String?,
    @SerializedName("formats") private val format: List<String>?
) : Parcelable {

    /**
     * Exposes the formats with null turned into an empty list. The private field keeps null, so
     * writing it and reading it back with createStringArrayList preserves null.
     */
    val formats: List<String> get() = format.orEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pattern)
        parcel.writeString(min)
        parcel.writeString(max)
        parcel.writeStringList(format)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
