/*
 * Error model that Gson maps from message, code and internal_code. It is also a Throwable and a
 * Parcelable, so it can be thrown or put in a Parcel. writeToParcel and createFromParcel must use
 * the same field order: message, a presence flag and then the code, then the internal code.
 */
package com.quanerex.android.security_two_fa.syverix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Error(
    @SerializedName("message")
    override val message: String? = null,
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("internal_code")
    var internalCode: String? = null,
) : Throwable(message), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(message)
            // The nullable code is preceded by a presence flag
            val parcelCode = code
            if (parcelCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(parcelCode)
            }
            writeString(internalCode)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel): Error {
            return Error(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Error?> {
            return arrayOfNulls(size)
        }
    }
}
