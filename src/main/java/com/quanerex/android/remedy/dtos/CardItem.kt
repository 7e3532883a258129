/*
 * Pairs a required checkbox with a required action as one Parcelable card entry. The checkbox is
 * written with its own writeToParcel and read with Checkbox.CREATOR, with no presence flag because
 * it cannot be null. The action follows through writeParcelable and readParcelable, which carry
 * its class name.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class CardItem(val checkbox: Checkbox, val action: Action) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardItem) return false

        if (checkbox != other.checkbox) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = checkbox.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardItem(checkbox=$checkbox, action=$action)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The checkbox fields go first, then the action; createFromParcel reads them in that same
        // order.
        checkbox.writeToParcel(parcel, flags)
        parcel.writeParcelable(action, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardItem> = Creator()
    }

    class Creator : Parcelable.Creator<CardItem> {
        override fun createFromParcel(parcel: Parcel): CardItem {
            // The action is resolved with CardItem's class loader from the class name written by
            // writeParcelable.
            return CardItem(
                Checkbox.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(CardItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CardItem?> {
            return arrayOfNulls(size)
        }
    }
}
