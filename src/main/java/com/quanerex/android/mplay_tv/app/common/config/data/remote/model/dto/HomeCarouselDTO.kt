/*
 * Describes one home screen carousel entry by id, position, type and style, and carries it through
 * an Android Parcel. The three strings are written directly, while the nullable position is
 * preceded by a presence flag. CREATOR reads the same sequence, so the field order must stay
 * matched on both sides.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class HomeCarouselDTO(
    val id: String? = null,
    val position: Int? = null,
    val type: String? = null,
    val style: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // A missing position is written as a lone 0. Otherwise the value follows a 1, so
            // position 3 is written as 1 then 3.
            if (position == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(position)
            }
            writeString(type)
            writeString(style)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HomeCarouselDTO> = object : Parcelable.Creator<HomeCarouselDTO> {

            override fun createFromParcel(source: Parcel): HomeCarouselDTO = HomeCarouselDTO(
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<HomeCarouselDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
