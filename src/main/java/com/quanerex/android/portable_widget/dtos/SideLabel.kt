/*
 * Holds a required label, an optional color and an optional action, and parcels them in that
 * order, writing an int flag of 0 or 1 before the action to mark it as null or present.
 */
package com.quanerex.android.portable_widget.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SideLabel(
    val label: String,
    val color: String? = null,
    val action: Action? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(color)
        // The action's own writeToParcel follows the 1 flag, and SideLabelCreator reads that flag
        // and then hands the same parcel to Action.CREATOR, so both sides must agree on this
        // layout.
        if (action == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            action.writeToParcel(out, flags)
        }
    }

    class SideLabelCreator : Parcelable.Creator<SideLabel> {
        override fun createFromParcel(parcel: Parcel): SideLabel = with(parcel) {
            // label is non-null in the constructor, so a null read from the parcel fails at
            // the read.
            val label = readString()!!
            val color = readString()
            val action = if (readInt() == 0) null else Action.CREATOR.createFromParcel(parcel)
            SideLabel(label, color, action)
        }

        override fun newArray(size: Int): Array<SideLabel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SideLabel> = SideLabelCreator()
    }
}
