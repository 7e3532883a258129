/*
 * Wraps a single challenge id so it can pass through a Parcel. One string is written and one is
 * read back.
 */
package com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.data.entities

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class QrChallengeContextPath(
    val challengeId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(challengeId)
        }
    }

    companion object CREATOR : Parcelable.Creator<QrChallengeContextPath> {
        /**
         * Reads back the one string written by writeToParcel. Adding fields later requires
         * matching the write and read order.
         */
        override fun createFromParcel(parcel: Parcel) = QrChallengeContextPath(
            parcel.readString())

        override fun newArray(size: Int): Array<QrChallengeContextPath?> = arrayOfNulls(size)
    }

}
