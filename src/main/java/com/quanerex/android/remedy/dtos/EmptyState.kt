/*
 * A parcelable pair of an icon string, which must be present, and an optional message.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class EmptyState(
    val icon: String,
    val message: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(icon)
            writeString(message)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyState> =
            object : Parcelable.Creator<EmptyState> {
                override fun createFromParcel(parcel: Parcel) =
                    parcel.run { EmptyState(readString()!!, readString()) }

                override fun newArray(size: Int) = arrayOfNulls<EmptyState>(size)
            }
    }
}
