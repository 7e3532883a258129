/*
 * Holds a dropdown field's editable and required flags, a type string and an optional list of Item
 * entries, with the list read from JSON under the "items" key, and carries all of them through
 * Android parcels. writeToParcel and CREATOR must keep the same field order, because the parcel
 * stores only raw values in sequence.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class DropdownItem(
    private var editable: Boolean,
    private var required: Boolean,
    private val type: String?,
    @SerializedName(value = "items") private val item: List<Item>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(if (editable) 1 else 0)
            writeInt(if (required) 1 else 0)
            writeString(type)
            // A null list is written as a single 0. Otherwise a 1, the size and each element
            // follow, so a reader can tell null from empty. For two items the stream after type is
            // 1, 2, item, item.
            if (item == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(item.size)
                for (i in item) {
                    writeParcelable(i, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropdownItem> =
            object : Parcelable.Creator<DropdownItem> {
                override fun createFromParcel(input: Parcel): DropdownItem {
                    return input.run {
                        DropdownItem(
                            readInt() != 0,
                            readInt() != 0,
                            readString(),
                            if (readInt() == 0) null else {
                                ArrayList<Item>().let {
                                    // The range end readInt() is evaluated once and reads the size
                                    // written after the 1 marker. Each loop step then reads one
                                    // element.
                                    for (i in 0 until readInt()) {
                                        // An element that reads back as null throws here because
                                        // of !!.
                                        it.add(readParcelable(DropdownItem::class.java.classLoader)!!)
                                    }
                                    it
                                }
                            }
                        )
                    }
                }

                override fun newArray(size: Int) = arrayOfNulls<DropdownItem>(size)
            }
    }
}
