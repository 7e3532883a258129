/*
 * Holds an optional Header and an optional list of StepAction items, and flattens them into a
 * Parcel. The header goes behind a 1/0 flag. The list goes behind a flag, then its size, then each
 * item's fields in order. createFromParcel mirrors this, rebuilding the list into an ArrayList.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class StepList(
        val header: Header?,
        val items: List<StepAction>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        header?.run {
            out.writeInt(1)
            writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // For two items the layout is 1, 2, item, item. An empty list writes 1, 0 and reads back
        // as an empty list. A null list writes only 0 and stays null.
        items?.run {
            out.writeInt(1)
            out.writeInt(size)
            forEach { it.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<StepList> {
            override fun createFromParcel(parcel: Parcel): StepList {
                return StepList(if (parcel.readInt() == 0) null else Header.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else (0 until parcel.readInt()).mapTo(ArrayList<StepAction>()) { StepAction.CREATOR.createFromParcel(parcel) })
            }

            override fun newArray(size: Int): Array<StepList?> {
                return arrayOfNulls<StepList>(size)
            }
        }
    }
}
