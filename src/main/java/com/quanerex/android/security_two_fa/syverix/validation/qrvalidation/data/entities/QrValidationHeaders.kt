/*
 * Holds the signed data and an optional verification code for QR validation and parcels them as
 * two strings in field order.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class QrValidationHeaders(
    val signData: String,
    val verificationCode: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signData)
        dest.writeString(verificationCode)
    }

    class HeadersCreator: Parcelable.Creator<QrValidationHeaders> {
        /**
         * Reads back in write order; the assertion throws if the first string is null or absent,
         * while verificationCode may stay null.
         */
        override fun createFromParcel(source: Parcel): QrValidationHeaders =
            QrValidationHeaders(source.readString()!!, source.readString())

        override fun newArray(size: Int): Array<QrValidationHeaders?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrValidationHeaders> = HeadersCreator()
    }
}
