/*
 * Bundles an optional list of media urls with an optional config for a full-screen video, and
 * parcels both. Each part is written after an int presence flag, 0 for absent and 1 for present.
 * The url list also writes its size before the items, and the creator uses that size to read
 * exactly that many FullScreenUrl records through that class's creator. Reading must follow this
 * layout, because the nested writers share the same parcel position.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FullScreenVideo(
    val urls: List<FullScreenUrl>? = null,
    val config: FullScreenConfig? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (urls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, two urls give flag 1, count 2, then each url's six strings in list
            // order.
            dest.writeInt(urls.size)
            for (urls in urls) {
                urls.writeToParcel(dest, flags)
            }
        }
        if (config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            config.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FullScreenVideo> = object : Parcelable.Creator<FullScreenVideo> {
            override fun createFromParcel(parcel: Parcel) =
                FullScreenVideo(
                    urls = run {
                        when (parcel.readInt()) {
                            0 -> null
                            else -> run {
                                // An empty list writes count 0, so it comes back as an empty list
                                // rather than null.
                                val urlsSize = parcel.readInt()
                                val urlsList = ArrayList<FullScreenUrl>(urlsSize)
                                for (i in 0 until urlsSize) {
                                    urlsList.add(parcel.let { FullScreenUrl.CREATOR.createFromParcel(it) })
                                }
                                urlsList
                            }
                        }
                    },
                    config = run {
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.let { FullScreenConfig.CREATOR.createFromParcel(it) }
                        }
                    }
                )

            override fun newArray(size: Int): Array<FullScreenVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
