/*
 * Holds a remedy id and the has_challenges flag, mapped from snake_case JSON keys and parcelled as
 * a string followed by an int.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class User(
    @field:SerializedName("remedy_id")
    val remedyId: String?,
    @field:SerializedName("has_challenges")
    val hasChallenges: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remedyId)
        // The flag is stored as 1 or 0; createFromParcel treats any nonzero int as true, so 1
        // round-trips to true.
        parcel.writeInt(if (hasChallenges) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel) = User(
            remedyId = parcel.readString(),
            hasChallenges = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<User?>(size)
    }
}
