/*
 * Season is a parcelable presentation model whose parcel format is written by hand, so
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: name, number,
 * episodesLabel, episodesCount, id, loaded.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.episodes.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Modelo de presentación de una temporada.
 */
@Keep
data class Season(
    val name: String,
    val number: Int,
    val episodesLabel: String,
    val episodesCount: Int,
    val id: String,
    var loaded: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(number)
        dest.writeString(episodesLabel)
        dest.writeInt(episodesCount)
        dest.writeString(id)
        // The Boolean is stored as an int, 1 or 0, and read back as true for any non-zero value.
        dest.writeInt(if (loaded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Season> = object : Parcelable.Creator<Season> {
            // The non-null assertions hold for parcels written by writeToParcel, because the three
            // strings are non-nullable properties.
            override fun createFromParcel(parcel: Parcel): Season = Season(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Season?> = arrayOfNulls(size)
        }
    }
}
