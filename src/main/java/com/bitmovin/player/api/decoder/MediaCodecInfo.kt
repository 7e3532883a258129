package com.bitmovin.player.api.decoder

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the common media codec information to expose on the Decoder Priority Provider.
 * @property name Name of the [android.media.MediaCodec]
 * @property isSoftware Boolean indicating if it is a software [android.media.MediaCodec] or not.
 */
data class MediaCodecInfo(
    val name: String,
    val isSoftware: Boolean,
) : Parcelable {
    /**
     * A named companion object called CREATOR compiles to the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MediaCodecInfo> {
        override fun createFromParcel(parcel: Parcel): MediaCodecInfo {
            return MediaCodecInfo(
                name = parcel.readString()!!,
                isSoftware = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MediaCodecInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Booleans are stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (isSoftware) 1 else 0)
    }
}
