/*
 * Carries full-screen ad settings: a content id, a duration and five long timing values. It
 * parcels them field by field, and the creator reads them in exactly the write order. Parcel
 * stores no field names, so a swapped read would silently mix values.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FullScreenConfig(
    val contentId: String,
    val duration: Int,
    val timeToFetch: Long,
    val timeToFetchPostSplash: Long,
    val timeToFetchPostError: Long,
    val showAdsTimeout: Long,
    val preloadTimeout: Long
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        dest.writeInt(duration)
        dest.writeLong(timeToFetch)
        dest.writeLong(timeToFetchPostSplash)
        dest.writeLong(timeToFetchPostError)
        dest.writeLong(showAdsTimeout)
        dest.writeLong(preloadTimeout)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FullScreenConfig> = object : Parcelable.Creator<FullScreenConfig> {
            override fun createFromParcel(parcel: Parcel) =
                FullScreenConfig(
                    contentId = parcel.readString()!!,
                    duration = parcel.readInt(),
                    timeToFetch = parcel.readLong(),
                    timeToFetchPostSplash = parcel.readLong(),
                    timeToFetchPostError = parcel.readLong(),
                    showAdsTimeout = parcel.readLong(),
                    preloadTimeout = parcel.readLong()
                )

            override fun newArray(size: Int): Array<FullScreenConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
