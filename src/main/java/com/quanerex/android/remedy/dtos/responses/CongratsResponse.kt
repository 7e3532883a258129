/*
 * Wraps an optional congrats object for Parcel transfer. It writes a 0 flag when the object is
 * absent, or a 1 followed by the object's own fields, and CREATOR reads that flag before deciding
 * whether to call the nested CREATOR.
 */
package com.quanerex.android.remedy.dtos.responses

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.Congrats

@Model
data class CongratsResponse(
    val congrats: Congrats?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (congrats == null) {
            writeInt(0)
        } else {
            writeInt(1)
            congrats.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CongratsResponse> {
        override fun createFromParcel(parcel: Parcel): CongratsResponse = with(parcel) {
            // Reading the nested object without first consuming the flag would misalign every
            // later read.
            val congrats = if (readInt() == 0) null else Congrats.CREATOR.createFromParcel(this)

            CongratsResponse(
                congrats
            )
        }

        override fun newArray(size: Int): Array<CongratsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
