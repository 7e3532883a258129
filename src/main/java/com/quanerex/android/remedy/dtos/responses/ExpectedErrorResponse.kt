/*
 * Holds one expected error, a reason and a target component id, written as two strings that
 * CREATOR reads back in the same order.
 */
package com.quanerex.android.remedy.dtos.responses

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ExpectedErrorResponse(
    val reason: String?,
    val toComponentId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enclosing responses call this method directly, so these two strings are its whole format,
     * with no presence flag or class name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(reason)
        writeString(toComponentId)
    }

    companion object CREATOR : Parcelable.Creator<ExpectedErrorResponse> {
        override fun createFromParcel(parcel: Parcel): ExpectedErrorResponse = with(parcel) {
            val reason = readString()
            val toComponentId = readString()

            return ExpectedErrorResponse(
                reason,
                toComponentId
            )
        }

        override fun newArray(size: Int): Array<ExpectedErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
