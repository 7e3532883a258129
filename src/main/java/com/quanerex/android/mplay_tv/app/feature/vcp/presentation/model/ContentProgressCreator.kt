/*
 * Reads a ContentProgress back from a Parcel, taking values in exactly the order writeToParcel
 * emitted them; reading one out of order shifts every later field.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable

class ContentProgressCreator : Parcelable.Creator<ContentProgress> {

    override fun createFromParcel(parcel: Parcel): ContentProgress {
        // Presence flag 0 yields a null progress without reading another value.
        val progress = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }
        val progressLabel = parcel.readString()
        val episodeNumber = parcel.readString()
        // episodeId is non-null, so a null string here throws.
        val episodeId = parcel.readString()!!
        val seasonIndex = parcel.readInt()
        val currentSeasonId = parcel.readString()
        val isInKeepWatching =
            if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero stored Int reads as true, and only 0 reads as false.
                val isInKeepWatchingValue = parcel.readInt()
                isInKeepWatchingValue != 0
            }
        // Arguments are evaluated in order, so color is read last, after both flags, which matches
        // its last place in writeToParcel.
        return ContentProgress(
            progress = progress,
            progressLabel = progressLabel,
            episodeNumber = episodeNumber!!,
            episodeId = episodeId,
            seasonIndex = seasonIndex,
            currentSeasonId = currentSeasonId,
            isInKeepWatching = isInKeepWatching,
            color = parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<ContentProgress?> = arrayOfNulls(size)
}
