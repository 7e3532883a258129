/*
 * Describes a congratulations screen and copies it through a Parcel. It holds a title, an optional
 * description, up to four optional action buttons, an icon, a style and a timer.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.BlockerStyleType

@Model
data class Congrats(
    val title: String = "",
    val description: String? = null,
    val closeButton: Action? = null,
    val primaryButton: Action? = null,
    val secondaryButton: Action? = null,
    val tertiaryButton: Action? = null,
    val icon: String = "",
    val style: BlockerStyleType = BlockerStyleType.DEFAULT,
    val timer: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // Null buttons are allowed: writeParcelable writes a null marker and readParcelable then
        // returns null. Each non-null action carries its class name, which is resolved with the
        // class loader on read.
        parcel.writeParcelable(closeButton, flags)
        parcel.writeParcelable(primaryButton, flags)
        parcel.writeParcelable(secondaryButton, flags)
        parcel.writeParcelable(tertiaryButton, flags)
        parcel.writeString(icon)
        // The style goes out by enum name and comes back through valueOf, which throws if the name
        // is not a BlockerStyleType constant.
        parcel.writeString(style.name)
        parcel.writeInt(timer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Congrats> {
        override fun createFromParcel(parcel: Parcel): Congrats {
            // Reads fields in exactly the write order. title and icon use !! because they are
            // non-null and always written as strings.
            return Congrats(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(Congrats::class.java.classLoader),
                parcel.readParcelable(Congrats::class.java.classLoader),
                parcel.readParcelable(Congrats::class.java.classLoader),
                parcel.readParcelable(Congrats::class.java.classLoader),
                parcel.readString()!!,
                BlockerStyleType.valueOf(parcel.readString()!!),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Congrats?> {
            return arrayOfNulls(size)
        }
    }
}
