/*
 * Holds a highlight label's text, optional icon id, background and text colour, and parcels them
 * as four strings in declaration order.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class Highlight(val text: String, val iconId: String?, val background: String, val textColor: String) : Parcelable,
    Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.text)
        dest.writeString(this.iconId)
        dest.writeString(this.background)
        dest.writeString(this.textColor)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Highlight> = object : Parcelable.Creator<Highlight> {
            // Positional reads follow the write order. text, background and textColor use !!, so a
            // null in any of those slots throws, while iconId may be null.
            override fun createFromParcel(parcel: Parcel): Highlight = Highlight(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Highlight?> = arrayOfNulls(size)
        }
    }
}
