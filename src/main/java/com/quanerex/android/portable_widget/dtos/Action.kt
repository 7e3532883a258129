/*
 * Parcelable data model for an action with a required id and type plus optional dismiss flag,
 * link, sync flag, user, retry count and tracking data. writeToParcel and CREATOR must keep the
 * same field order, because reading is purely positional.
 */
package com.quanerex.android.portable_widget.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Action(
    val dismiss: Boolean? = null,
    val id: String,
    val link: String? = null,
    val type: String,
    @SerializedName("is_sync_needed") val isSyncNeeded: Boolean? = null,
    @SerializedName("user_to_switch") val userToSwitch: String? = null,
    @SerializedName("post_retry") val postRetry: Int? = null,
    @SerializedName("tracking_data") val integratorTracksData: IntegratorTrackData? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable non-string field is written as a presence int (0 absent, 1 present),
        // followed by its value only when present. For example, a null dismiss writes just 0,
        // while true writes 1 then 1.
        if (dismiss == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (dismiss) 1 else 0)
        }
        parcel.writeString(id)
        parcel.writeString(link)
        parcel.writeString(type)
        if (isSyncNeeded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSyncNeeded) 1 else 0)
        }
        parcel.writeString(userToSwitch)
        if (postRetry == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(postRetry)
        }
        if (integratorTracksData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested data is written inline with no class header, so the reader must call
            // IntegratorTrackData.CREATOR directly.
            integratorTracksData.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                // A second readInt happens only when the presence int is non-zero; any non-zero
                // value then maps to true.
                val dismiss = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // The !! throws NullPointerException if a null string sits where id or type is
                // expected.
                val id = parcel.readString()!!
                val link = parcel.readString()
                val type = parcel.readString()!!
                val isSyncNeeded = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // The remaining fields are read inside the argument list, and Kotlin evaluates
                // arguments left to right, so userToSwitch, postRetry and the tracking data are
                // consumed in the same order they were written.
                return Action(
                    dismiss, id, link, type, isSyncNeeded, parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else IntegratorTrackData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }
    }
}
