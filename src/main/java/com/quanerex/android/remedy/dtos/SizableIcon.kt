/*
 * Describes an icon by its source string and an optional size read from the JSON key size, falling
 * back to BIG when the size is absent. For a Parcel, the size enum is written by its constant name
 * behind a 1/0 flag, and the reader restores it with valueOf.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.ImageSizeType

@Model
data class SizableIcon(
        val src : String,
        @SerializedName("size") private val imageSizeType: ImageSizeType?
) : Parcelable {

    /**
     * Callers get a non-null size: when imageSizeType is null this returns ImageSizeType.BIG,
     * while the field itself stays null.
     */
    val imageSize: ImageSizeType
        get() = imageSizeType ?: ImageSizeType.BIG

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(src)
        imageSizeType?.run {
            out.writeInt(1)
            out.writeString(name)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SizableIcon> {

            override fun createFromParcel( parcel: Parcel): SizableIcon {
                // valueOf throws IllegalArgumentException if the stored name matches no
                // ImageSizeType constant.
                return SizableIcon(parcel.readString(),
                        if (parcel.readInt() == 0) null else ImageSizeType.valueOf(parcel.readString())
                )
            }

            override fun newArray(size: Int): Array<SizableIcon?> {
                return arrayOfNulls<SizableIcon>(size)
            }
        }
    }
}
