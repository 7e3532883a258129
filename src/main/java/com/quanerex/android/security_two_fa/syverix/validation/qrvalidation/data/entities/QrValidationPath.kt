/*
 * Carries the challenge id for the QR validation path and parcels it as a single string.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class QrValidationPath(
    val challengeId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(challengeId)
    }

    class PathCreator: Parcelable.Creator<QrValidationPath> {
        /**
         * readString yields null for a null entry or missing data, and the assertion turns that
         * into a NullPointerException instead of a path with no id.
         */
        override fun createFromParcel(source: Parcel): QrValidationPath =
            QrValidationPath(source.readString()!!)

        override fun newArray(size: Int): Array<QrValidationPath?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrValidationPath> = PathCreator()
    }
}
