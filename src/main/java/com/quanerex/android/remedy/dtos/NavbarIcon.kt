/*
 * Describes a navigation-bar icon with a name, a list of NavbarHelper entries and a link, and
 * parcels them in that order. The helper list is written as a count followed by each helper's two
 * strings.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class NavbarIcon(
    val name: String? = null,
    val helper: List<NavbarHelper> = listOf(),
    val link: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavbarIcon> = object : Parcelable.Creator<NavbarIcon> {
            override fun createFromParcel(source: Parcel) =
                NavbarIcon(
                    source.readString(),
                    List(source.readInt()) { NavbarHelper.CREATOR.createFromParcel(source) },
                    source.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<NavbarIcon>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(name)
        writeInt(helper.size)
        helper.forEach { it.writeToParcel(this, flags) }
        writeString(link)

    }

}
