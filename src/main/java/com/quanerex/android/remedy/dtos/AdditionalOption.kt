/*
 * Pairs a label and type string with an optional Action, and parcels them in that order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AdditionalOption(
    private val label: String?,
    private val type: String?,
    private val action: Action?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(label)
            writeString(type)
            // writeParcelable records the Action's class name before its fields, so a null action
            // round-trips as null. readParcelable uses that name to find the CREATOR, which means
            // the class loader passed at read time must be able to load Action.
            writeParcelable(action, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalOption> = object : Parcelable.Creator<AdditionalOption> {
            override fun createFromParcel(parcel: Parcel): AdditionalOption {
                return AdditionalOption(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(AdditionalOption::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<AdditionalOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
