/*
 * Pairs an optional search input with an optional empty-state block, parsed from the JSON keys
 * input and empty_state, and makes the pair parcelable. Each part is written as a 1/0 presence
 * flag followed by its own fields. The reader checks each flag in the same order and calls the
 * matching CREATOR only when the flag is non-zero.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SearchBox(
        @SerializedName("input") val inputSearch: InputSearch?,
        @SerializedName("empty_state")val emptyState: EmptyState?
) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
            // The flag for inputSearch must come before emptyState's; createFromParcel consumes
            // the two flags in that order.
            inputSearch?.run {
                out.writeInt(1)
                writeToParcel(out, flags)
            }
                    ?: out.writeInt(0)
            emptyState?.run {
                out.writeInt(1)
                writeToParcel(out, flags)
            }
                    ?: out.writeInt(0)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<SearchBox> {
            override fun createFromParcel( parcel: Parcel): SearchBox {
                return SearchBox(
                        if (parcel.readInt() == 0) null else InputSearch.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else EmptyState.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<SearchBox?> {
                return arrayOfNulls(size)
            }
        }
    }
}
