/*
 * Holds three optional strings, location, library and origin, all defaulting to null, and writes
 * them into a Parcel as a nested part of LogoutRequestData.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LogoutRequestDataContext(
    private val location: String? = null,
    private val library: String? = null,
    private val origin: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        with(destination) {
            // The three strings are written in fixed order with no presence markers, since
            // writeString already carries null. The creator reads them by position, so reordering
            // either side swaps the values.
            writeString(location)
            writeString(library)
            writeString(origin)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutRequestDataContext> = LogoutRequestDataContextCreator()
    }

    class LogoutRequestDataContextCreator : Parcelable.Creator<LogoutRequestDataContext> {
        override fun createFromParcel(parcel: Parcel) =
            LogoutRequestDataContext(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<LogoutRequestDataContext?>(size)
    }
}
