/*
 * Carries a list of GroupListItem entries plus an optional UploadFileModal and flattens them into
 * an Android Parcel. writeToParcel writes a count, each item, a 0/1 presence flag, then the modal
 * if present. Creator reads the same fields in the same order, so both sides must change together.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class GroupList(
    val lists: List<GroupListItem> = emptyList(),
    val uploadFileModal: UploadFileModal? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The size prefix tells createFromParcel how many items to read back; an empty list
            // writes only 0 here.
            writeInt(lists.size)
            lists.forEach { it.writeToParcel(parcel, flags) }
            // Flag 0 means no modal follows and 1 means its fields follow, so a null modal leaves
            // just this trailing int.
            if (uploadFileModal == null) {
                writeInt(0)
            } else {
                writeInt(1)
                uploadFileModal.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<GroupList> {
        override fun createFromParcel(parcel: Parcel): GroupList = GroupList(
            parcel.readInt().let { size ->
                ArrayList<GroupListItem>(size).apply {
                    // Each item consumes its own fields from the parcel, so items must be read in
                    // the position they were written.
                    repeat(size) { add(GroupListItem.CREATOR.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                UploadFileModal.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<GroupList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that exact name
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GroupList> = Creator()
    }
}
