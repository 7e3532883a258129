package com.quanerex.android.authentication_enrollment.data.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Session of the logged-in user.
 * @param userId Id of the logged-in user.
 * @param accessToken Access token of the user.
 * @param envelopes List of envelopes.
 */
@Model
data class EnrollmentSession(
    val userId: String,
    val accessToken: String,
    val envelopes: List<String>,
) : Parcelable {

    /**
     * Order here must match createFromParcel: userId, accessToken, then envelopes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(accessToken)
        parcel.writeStringList(envelopes)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnrollmentSession> =
            object : Parcelable.Creator<EnrollmentSession> {
                // Any null read fails on !!, so a parcel missing a field throws instead of
                // yielding a partial session.
                override fun createFromParcel(parcel: Parcel): EnrollmentSession =
                    EnrollmentSession(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!
                    )

                override fun newArray(size: Int): Array<EnrollmentSession?> = arrayOfNulls(size)
            }
    }
}
