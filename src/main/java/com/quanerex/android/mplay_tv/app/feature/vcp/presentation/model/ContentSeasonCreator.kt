/*
 * Rebuilds a ContentSeason from a Parcel, reading strings and ints in the order writeToParcel
 * wrote them.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcel
import android.os.Parcelable

class ContentSeasonCreator : Parcelable.Creator<ContentSeason> {

    override fun createFromParcel(parcel: Parcel): ContentSeason {
        // Each string read uses !!, so a null string in the parcel throws instead of producing a
        // season.
        return ContentSeason(
            id = parcel.readString()!!,
            episodesCount = parcel.readInt(),
            episodesLabel = parcel.readString()!!,
            number = parcel.readInt(),
            name = parcel.readString()!!
        )
    }

    override fun newArray(size: Int): Array<ContentSeason?> = arrayOfNulls(size)
}
