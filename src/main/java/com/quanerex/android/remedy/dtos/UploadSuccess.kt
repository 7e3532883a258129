/*
 * Describes a success notice whose duration and type default to the string forms of the snackbar
 * enum constants NORMAL and SUCCESS, so both travel through JSON and parcels as plain text.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class UploadSuccess(
    val message: String? = null,
    val duration: String = AndesSnackbarDuration.NORMAL.toString(),
    val type: String = AndesSnackbarType.SUCCESS.toString(),
    val action: Action? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(duration)
        parcel.writeString(type)
        parcel.writeParcelable(action, flags)
    }

    companion object CREATOR : Parcelable.Creator<UploadSuccess> {
        /**
         * Fields are read in write order; duration and type are non-null properties, so
         * writeToParcel never writes them as null and the !! asserts hold for parcels it produced,
         * while message may be null.
         */
        override fun createFromParcel(parcel: Parcel) = UploadSuccess(
            message = parcel.readString(),
            duration = parcel.readString()!!,
            type = parcel.readString()!!,
            action = parcel.readParcelable(UploadSuccess::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<UploadSuccess?>(size)
    }
}
