/*
 * Holds one animation's settings, read from JSON by the SerializedName keys, and sends them
 * through an Android Parcel. writeToParcel and Creator.createFromParcel must keep the same field
 * order: section id, blocking, frequency, id, loop, retry, isViewed. Each nullable non-string
 * field is written as a presence int followed by its value.
 */
package com.quanerex.android.wallet.home.api.orchestrator.data.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
@SuppressWarnings("LongParameterList")
data class AnimationData(
        @SerializedName("section_id")
        val animationSection: String?,
        @SerializedName("blocking")
        val blocking: Boolean?,
        @SerializedName("frequency")
        val frequency: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("loop")
        val loop: Int?,
        @SerializedName("retry")
        val retry: Int?,
        @SerializedName("is_viewed")
        var isViewed: Boolean? = false
) : Parcelable{
    override fun describeContents() = 0

    /**
     * Example: blocking=true and loop=null write 1,1 for blocking and a single 0 for loop, so the
     * reader takes no value after that 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(animationSection)
        if (blocking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean goes as an int, 1 or 0, and the reader turns any non-zero value back
            // into true.
            dest.writeInt(if (blocking) 1 else 0)
        }
        dest.writeString(frequency)
        dest.writeString(id)
        if (loop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(loop)
        }
        if (retry == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(retry)
        }
        if (isViewed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isViewed == true) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AnimationData> {
        /**
         * Arguments run left to right, so each presence flag is read just before its value;
         * reordering them shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel) = AnimationData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AnimationData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android needs to find when it rebuilds a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnimationData> = Creator()
    }
}
