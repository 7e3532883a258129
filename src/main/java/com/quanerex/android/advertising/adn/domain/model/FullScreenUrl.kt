/*
 * Describes one full-screen media source: a required url plus optional type, bitrate, width,
 * height and mime type, all held as strings. It parcels the six strings in declaration order, and
 * the creator reads them back in that same order.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FullScreenUrl(
    val type: String? = null,
    val url: String,
    val bitrate: String? = null,
    val width: String? = null,
    val height: String? = null,
    val mimetype: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(url)
        dest.writeString(bitrate)
        dest.writeString(width)
        dest.writeString(height)
        dest.writeString(mimetype)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FullScreenUrl> = object : Parcelable.Creator<FullScreenUrl> {
            override fun createFromParcel(parcel: Parcel) =
                FullScreenUrl(
                    type = parcel.readString(),
                    url = parcel.readString()!!,
                    bitrate = parcel.readString(),
                    width = parcel.readString(),
                    height = parcel.readString(),
                    mimetype = parcel.readString()
                )

            override fun newArray(size: Int): Array<FullScreenUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
