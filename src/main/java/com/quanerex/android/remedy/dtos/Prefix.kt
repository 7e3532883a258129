/*
 * Describes a prefix selector: a view type, a title, a list of PrefixItem choices and a value. The
 * items are stored inline as a count followed by each item's fields. The selected item lives
 * outside the constructor, so it is neither parceled nor part of data-class equality.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Prefix(
    val viewType: String? = null,
    val title: String? = "",
    @SerializedName("items")
    val prefixItemList: List<PrefixItem> = listOf(),
    val value: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        mutableListOf<PrefixItem>().apply {
            // With a count of 0, the range 1..0 is empty and the list comes back empty. Each item
            // is read by PrefixItem's own CREATOR without a class header, mirroring writeToParcel.
            for (i in 1..parcel.readInt()) {
                add(PrefixItem.createFromParcel(parcel))
            }
        },
        parcel.readString()
    )

    // Falls back to the first item while nothing has been selected.
    var itemSelected: PrefixItem? = null
        get() {
            return if (field == null && prefixItemList.isNotEmpty()) prefixItemList.first() else field
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(viewType)
        parcel.writeString(title)
        // The size goes first so the reader knows how many items follow. itemSelected is not
        // written, so a rebuilt Prefix reports the first item again.
        parcel.writeInt(prefixItemList.size)
        prefixItemList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Prefix> {
        override fun createFromParcel(parcel: Parcel): Prefix {
            return Prefix(parcel)
        }

        override fun newArray(size: Int): Array<Prefix?> {
            return arrayOfNulls(size)
        }
    }
}
