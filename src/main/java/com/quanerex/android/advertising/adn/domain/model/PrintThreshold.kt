/*
 * Carries four item indexes, each -1 unless given, and parcels them as four ints in declaration
 * order, which CREATOR reads back by position.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * A plain class rather than a data class, so instances compare by identity and have no generated
 * copy or toString.
 */
@Model
class PrintThreshold(
    val firstVisibleItemIndex: Int = -1,
    val lastVisibleItemIndex: Int = -1,
    val lastItemIndex: Int = -1,
    val index: Int = -1,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(firstVisibleItemIndex)
        writeInt(lastVisibleItemIndex)
        writeInt(lastItemIndex)
        writeInt(index)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PrintThreshold> {
            // The arguments are positional, so swapping two readInt calls would silently swap two
            // indexes.
            override fun createFromParcel(parcel: Parcel) = PrintThreshold(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<PrintThreshold?> = arrayOfNulls(size)
        }
    }
}
