/*
 * Keeps an animation's id, frequency, timestamp and retry count, read from JSON by the
 * SerializedName keys and sent through an Android Parcel. Both sides use one order: two strings,
 * then a flag and a long, then a flag and an int.
 */
package com.quanerex.android.wallet.home.api.orchestrator.data.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AnimationHistoricData(
        @SerializedName("id")
        val id: String?,
        @SerializedName("frequency")
        val frequency: String?,
        @SerializedName("timestamp")
        var timestamp: Long?,
        @SerializedName("retries")
        var retries: Int?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(frequency)
        if (timestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // timestamp is a var, so it cannot be smart-cast after the null check; ?: 0 fits the
            // type, and this branch only runs when timestamp is non-null.
            dest.writeLong(timestamp ?: 0)
        }
        if (retries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(retries ?: 0)
        }
    }

    class Creator : Parcelable.Creator<AnimationHistoricData> {
        /**
         * A 0 flag gives null and consumes no value, matching the single int written for a null
         * field.
         */
        override fun createFromParcel(parcel: Parcel) = AnimationHistoricData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<AnimationHistoricData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnimationHistoricData> = Creator()
    }
}
