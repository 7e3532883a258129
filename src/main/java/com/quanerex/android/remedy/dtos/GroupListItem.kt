/*
 * Holds a titled list of GroupItem entries with an optional Message and serializes them in a fixed
 * order: title, item count, each item, then a 0/1 flag and the message if present.
 * Creator.createFromParcel reads back in that order, so any field change must be made on both
 * sides.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class GroupListItem(
    val title: String = "",
    val items: MutableList<GroupItem> = ArrayList(),
    val message: Message? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            // For example, three items write 3 followed by three item blocks, and the reader loops
            // exactly that many times.
            writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
            // A 0 flag tells the reader to return null without reading message fields.
            if (message == null) {
                writeInt(0)
            } else {
                writeInt(1)
                message.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<GroupListItem> {
        /**
         * readString()!! throws if a null string sits where the title is expected.
         */
        override fun createFromParcel(parcel: Parcel): GroupListItem = GroupListItem(
            parcel.readString()!!,
            parcel.readInt().let { size ->
                ArrayList<GroupItem>(size).apply {
                    repeat(size) { add(GroupItem.CREATOR.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                Message.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<GroupListItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupListItem> = Creator()
    }
}
