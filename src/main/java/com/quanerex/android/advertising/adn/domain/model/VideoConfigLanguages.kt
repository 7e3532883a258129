/*
 * Holds a list of language strings and parcels it as a single string list.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class VideoConfigLanguages(val languages: List<String>) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeStringList writes a count followed by each string, the layout createStringArrayList
        // reads back.
        writeStringList(languages)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoConfigLanguages> = object :
                Parcelable.Creator<VideoConfigLanguages> {

            override fun createFromParcel(parcel: Parcel): VideoConfigLanguages {
                // Reads the list writeToParcel wrote; since languages is non-null when written,
                // the list read back is non-null too.
                return VideoConfigLanguages(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<VideoConfigLanguages?> = arrayOfNulls(size)
        }
    }
}
