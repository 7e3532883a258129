/*
 * Carries an optional error message and style, parcelled as two nullable strings in a fixed order.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ValidationErrorMessage @JvmOverloads constructor(
    val errorMessage: String?,
    var style: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorMessage)
        parcel.writeString(style)
    }

    companion object CREATOR : Parcelable.Creator<ValidationErrorMessage> {
        override fun createFromParcel(parcel: Parcel) = ValidationErrorMessage(
            errorMessage = parcel.readString(),
            style = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ValidationErrorMessage?>(size)
    }
}
