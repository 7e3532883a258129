/*
 * Carries a footer's checkbox and action lists through an Android Parcel. Each list is written as
 * a presence flag (0 for null, 1 otherwise), then its size, then its elements. createFromParcel
 * reads that sequence back in the same order, so a null list and an empty list stay distinct.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ChallengeFooter(
    val checkbox: List<Checkbox>? = emptyList(),
    val actions: List<Action>? = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (checkbox == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            with(checkbox) {
                parcel.writeInt(size)
                // For two checkboxes this writes 1, 2, then each checkbox's fields inline without
                // a class name, which is why reading calls Checkbox.createFromParcel directly.
                forEach { it.writeToParcel(parcel, flags) }
            }
        }

        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            with(actions) {
                parcel.writeInt(size)
                // writeParcelable also records each action's class name, so reading needs
                // readParcelable with a class loader.
                forEach { parcel.writeParcelable(it, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChallengeFooter> {
        override fun createFromParcel(parcel: Parcel): ChallengeFooter {
            return ChallengeFooter(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MutableList(parcel.readInt()) {
                        Checkbox.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MutableList(parcel.readInt()) {
                        parcel.readParcelable<Action>(ChallengeFooter::class.java.classLoader)
                    } as List<Action>
                }
            )
        }

        override fun newArray(size: Int): Array<ChallengeFooter?> {
            return arrayOfNulls(size)
        }
    }
}
