/*
 * Carries four nullable request fields and writes them into an Android Parcel. CREATOR rebuilds
 * them by reading in exactly the same order: the three strings first, then the optional relation
 * number.
 */
package com.quanerex.android.remedy.dtos.bodies

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RelationChallengeBody(private var id: String?, private var value: String?, private var type: String?, private var relation: Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(value)
        writeString(type)
        // The property is copied into a local so the null check can smart-cast it. A relation of 3
        // is written as 1 then 3, while null is written as a single 0 with no value after it.
        val relation = this@RelationChallengeBody.relation
        if (relation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(relation)
        }
    }

    companion object CREATOR : Parcelable.Creator<RelationChallengeBody> {
        override fun createFromParcel(parcel: Parcel): RelationChallengeBody = with(parcel) {
            RelationChallengeBody(
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt()
            )
        }

        override fun newArray(size: Int): Array<RelationChallengeBody?> = arrayOfNulls(size)
    }

}
