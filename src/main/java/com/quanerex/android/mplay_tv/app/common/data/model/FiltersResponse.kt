/*
 * Describes one filter as an id with its list of values, read from JSON and passed between Android
 * components as a Parcelable.
 */
package com.quanerex.android.mplay_tv.app.common.data.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@Keep
data class FiltersResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("values") val values: List<String>? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is written first and the values second. createFromParcel reads them back in that
        // same order, so changing either side alone breaks the round trip.
        dest.writeString(id)
        dest.writeStringList(values)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FiltersResponse> {
        override fun createFromParcel(parcel: Parcel): FiltersResponse {
            return FiltersResponse(
                id = parcel.readString(),
                values = parcel.createStringArrayList(),
            )
        }

        /**
         * arrayOfNulls returns size empty slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<FiltersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
