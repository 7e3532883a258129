/*
 * Holds a challenge header's title, description and icon, and copies them through a Parcel as
 * three strings, any of which may be null.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ChallengeHeader(
    val title: String?,
    val description: String?,
    val icon: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the strings back by position, so title, description and icon must
        // stay in this order on both sides.
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChallengeHeader> {
        override fun createFromParcel(parcel: Parcel): ChallengeHeader {
            return ChallengeHeader(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChallengeHeader?> {
            return arrayOfNulls(size)
        }
    }
}
