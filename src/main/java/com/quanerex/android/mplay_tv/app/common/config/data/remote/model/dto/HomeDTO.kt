/*
 * Wraps the list of home carousels read from the "groups" JSON key and carries it through an
 * Android Parcel. The list is written as a presence flag, a count and then each HomeCarouselDTO's
 * fields inline. CREATOR rebuilds the list by calling HomeCarouselDTO.CREATOR once per counted
 * entry.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class HomeDTO(
    @SerializedName("groups")
    val carousels: List<HomeCarouselDTO>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 and then a size of 0, so the two
        // stay distinct after reading. Two carousels write 1, then 2, then the fields of each
        // carousel.
        if (carousels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carousels.size)
            carousels.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HomeDTO> = object : Parcelable.Creator<HomeDTO> {

            override fun createFromParcel(source: Parcel): HomeDTO = HomeDTO(
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) {
                        HomeCarouselDTO.CREATOR.createFromParcel(source)
                    }
                }
            )

            override fun newArray(size: Int): Array<HomeDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
