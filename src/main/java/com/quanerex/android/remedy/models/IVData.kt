/*
 * Carries an identity-verification flag and challenge id and makes them Parcelable, writing the
 * flag as an int and then the id, which the creator reads back in that same order.
 */
package com.quanerex.android.remedy.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class IVData(
    val ivStatus: Boolean = false,
    val challengeId: String? = ""
) : Parcelable {

    fun hasIdentityData(): Boolean {
        // A null or empty id with a false flag gives false; either a non-empty id or a true flag
        // alone gives true.
        return (!challengeId.isNullOrEmpty()) || ivStatus
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IVData> = object : Parcelable.Creator<IVData> {
            override fun createFromParcel(parcel: Parcel): IVData {
                return IVData(
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<IVData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (ivStatus) 1 else 0)
        out.writeString(challengeId)
    }
}
