/*
 * Carries the logout type and mode strings plus an optional context, and writes them into a Parcel
 * in a fixed order that the creator reads back.
 */
package com.quanerex.android.authentication.logout.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class LogoutRequestData(
    private val type: String,
    private val mode: String,
    private val context: LogoutRequestDataContext? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        with(destination) {
            writeString(type)
            writeString(mode)
            // A null context writes only a 0 marker. Otherwise it writes 1 followed by the
            // context's three strings. The creator checks the marker before reading a context.
            if (context == null) {
                writeInt(0)
            } else {
                writeInt(1)
                context.writeToParcel(destination, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutRequestData> = LogoutRequestDataCreator()
    }

    class LogoutRequestDataCreator : Parcelable.Creator<LogoutRequestData> {
        override fun createFromParcel(parcel: Parcel) =
            LogoutRequestData(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else LogoutRequestDataContext.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<LogoutRequestData?>(size)
    }
}
