/*
 * Tracks viewing progress for one episode, along with its season and display colour, and writes it
 * to a Parcel that ContentProgressCreator reads back in the same order. Nullable Int and Boolean
 * fields each get a presence flag ahead of their value.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import theme.ThemeColors

@Keep
data class ContentProgress(
    val progress: Int?,
    val progressLabel: String?,
    val episodeNumber: String = "",
    val episodeId: String,
    val seasonIndex: Int = 0,
    val currentSeasonId: String? = null,
    val isInKeepWatching: Boolean? = null,
    val color: Int = ThemeColors.DEFAULT_COLOR
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a missing progress; with flag 1 the Int follows, so progress 40 writes 1
        // and then 40.
        if (progress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(progress)
        }
        dest.writeString(progressLabel)
        dest.writeString(episodeNumber)
        dest.writeString(episodeId)
        dest.writeInt(seasonIndex)
        dest.writeString(currentSeasonId)
        if (isInKeepWatching == null) {
            dest.writeInt(0)
        } else {
            // The boolean is stored as Int 1 or 0 after presence flag 1, so true writes 1, 1,
            // false writes 1, 0 and null writes only 0.
            val isInKeepWatchingInt = if (isInKeepWatching) 1 else 0
            dest.writeInt(1)
            dest.writeInt(isInKeepWatchingInt)
        }
        dest.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentProgress> = ContentProgressCreator()
    }
}
