/*
 * Wraps the single deleted flag of a logout response so it can travel in a Parcel.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LogoutLegacyResponseBody(
    private val deleted: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        // The flag is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        destination.writeInt(if (deleted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutLegacyResponseBody> = LogoutLegacyResponseBodyCreator()
    }

    class LogoutLegacyResponseBodyCreator : Parcelable.Creator<LogoutLegacyResponseBody> {
        override fun createFromParcel(parcel: Parcel) =
            LogoutLegacyResponseBody(
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<LogoutLegacyResponseBody>(size)
    }
}
