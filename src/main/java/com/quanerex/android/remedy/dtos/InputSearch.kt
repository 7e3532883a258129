package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * A data class holding two nullable strings. icon is private, so only placeholder can be read from
 * outside.
 */
@Model
data class InputSearch(
    private val icon: String?,
    val placeholder: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written in constructor order. The Creator reads the two strings back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.icon)
        parcel.writeString(this.placeholder)
    }

    class Creator : Parcelable.Creator<InputSearch> {
        /**
         * readString returns null where null was written, so both fields keep their nullability.
         */
        override fun createFromParcel(parcel: Parcel): InputSearch {
            return InputSearch(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InputSearch?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * A static CREATOR field is where Android looks when reading an InputSearch from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InputSearch> = Creator()
    }
}
