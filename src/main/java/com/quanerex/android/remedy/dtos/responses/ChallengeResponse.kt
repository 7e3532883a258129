/*
 * Holds a challenge reply with an optional user, flow status and error list, and writes it to a
 * Parcel that CREATOR reads back field by field in the same order. Each nullable object or list is
 * preceded by a 0/1 presence flag, and a list is also preceded by its size. Nested objects are
 * written by their own writeToParcel and read by their own CREATOR, so no class name is stored.
 */
package com.quanerex.android.remedy.dtos.responses

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.User

@Model
data class ChallengeResponse(
    val user: User?,
    @JvmField val challenge: Challenge,
    val flowStatus: String?,
    val errors: List<ExpectedErrorResponse>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (user == null) {
            writeInt(0)
        } else {
            writeInt(1)
            user.writeToParcel(this, flags)
        }
        // The challenge is non-null, so it has no presence flag and is always read directly.
        challenge.writeToParcel(this, flags)
        writeString(flowStatus)
        if (errors == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Two errors are written as 1, 2, then each item's fields; the reader sizes the list
            // from that count.
            writeInt(errors.size)
            errors.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChallengeResponse> {
        override fun createFromParcel(parcel: Parcel): ChallengeResponse = with(parcel) {
            val user = if (readInt() == 0) null else User.CREATOR.createFromParcel(this)
            val challenge = Challenge.CREATOR.createFromParcel(this)
            val flowStatus = readString()
            val errors = if (readInt() == 0) null else {
                val count = readInt()
                ArrayList<ExpectedErrorResponse>(count).apply {
                    repeat(count) {
                        add(ExpectedErrorResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return ChallengeResponse(
                user,
                challenge,
                flowStatus,
                errors
            )
        }

        override fun newArray(size: Int): Array<ChallengeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
