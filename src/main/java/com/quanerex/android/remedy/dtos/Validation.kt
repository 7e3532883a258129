/*
 * Pairs an identifier with a challenge body, parcelling the identifier as a string and the body as
 * a nested Parcelable.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody

@Model
data class Validation(
    val identifier: String,
    val challengeBody: ChallengeBody
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeParcelable(challengeBody, flags)
    }

    companion object CREATOR : Parcelable.Creator<Validation> {
        /**
         * The body is read through Validation's class loader because writeParcelable stored its
         * concrete class name; the !! matches the non-null property, which writeToParcel never
         * writes as null.
         */
        override fun createFromParcel(parcel: Parcel) = Validation(
            identifier = parcel.readString()!!,
            challengeBody = parcel.readParcelable<ChallengeBody>(Validation::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Validation?>(size)
    }
}
