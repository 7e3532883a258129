/*
 * Describes one season by its id, episode count and label, number and name, and writes these five
 * fields to a Parcel that ContentSeasonCreator reads in the same order.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContentSeason(
    val id: String,
    val episodesCount: Int,
    val episodesLabel: String,
    val number: Int,
    val name: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Every field is non-null, so no presence flags are written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(episodesCount)
        dest.writeString(episodesLabel)
        dest.writeInt(number)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentSeason> = ContentSeasonCreator()
    }
}
