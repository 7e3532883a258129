/*
 * Holds four nullable strings (title, highlight, link, type) and copies them to and from a Parcel
 * field by field in declaration order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Highlight(val title: String?, val highlight: String?, val link: String?, val type: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order is the contract, so reordering these lines without changing the reader would
        // swap values, for example putting link into highlight.
        parcel.writeString(title)
        parcel.writeString(highlight)
        parcel.writeString(link)
        parcel.writeString(type)
    }

    class Creator : Parcelable.Creator<Highlight> {
        override fun createFromParcel(source: Parcel): Highlight {
            // Each readString consumes the next string, mapping the first to title and the fourth
            // to type.
            return Highlight(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<Highlight?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Highlight> = Creator()
    }

}
