/*
 * Wraps a single status string from an unlink response and carries it across a Parcel.
 * writeToParcel writes the string, and the private Parcel constructor reads it back and requires
 * it to be non-null.
 */
package com.quanerex.android.portable_widget.dtos.responses

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class UnlinkResponse(private val status: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UnlinkResponse> {
        override fun createFromParcel(parcel: Parcel): UnlinkResponse {
            return UnlinkResponse(parcel)
        }

        override fun newArray(size: Int): Array<UnlinkResponse?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
