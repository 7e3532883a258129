/*
 * Wraps a VideoConfigLanguages and parcels it by handing both directions to that class, so its
 * parcel layout is exactly the languages layout.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class VideoConfig(val configLanguages: VideoConfigLanguages) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // No header of its own is written; createFromParcel depends on the languages data starting
        // at this same position.
        configLanguages.writeToParcel(this, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoConfig> = object : Parcelable.Creator<VideoConfig> {

            override fun createFromParcel(parcel: Parcel): VideoConfig {
                return VideoConfig(VideoConfigLanguages.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<VideoConfig?> = arrayOfNulls(size)
        }
    }
}
