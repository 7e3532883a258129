/*
 * Carries a badge's label text and style type through a Parcel, writing the text and then the
 * type's enum name, and reading them back in the same order.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.badge

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AttrsBadgeComponent(
    val text: String,
    val type: BadgeComponentType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(text)
        dest.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<AttrsBadgeComponent> {
        override fun createFromParcel(parcel: Parcel): AttrsBadgeComponent {
            // Reads must follow the write order. A null string fails the non-null assertion, and
            // an unknown name makes valueOf throw.
            return AttrsBadgeComponent(
                text = parcel.readString()!!,
                type = BadgeComponentType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AttrsBadgeComponent?> {
            return arrayOfNulls(size)
        }
    }
}
