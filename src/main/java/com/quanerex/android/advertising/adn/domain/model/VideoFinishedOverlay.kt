/*
 * Describes the overlay shown when a video finishes: optional keyed texts, a link, and print,
 * viewable and click URL lists. The writer and the reader must use one fixed field order: a
 * presence flag for texts, then its count and key/value pairs, then the link and the three lists
 * in turn.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class VideoFinishedOverlay(val texts: Map<String, String>?,
                                val link: String?,
                                val printUrls: List<String>? = null,
                                val viewableUrl: List<String>? = null,
                                val clickUrls: List<String>? = null) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        //Write map
        if (texts == null) {
            // A 0 flag marks a null map; the reader then goes straight to the link.
            writeInt(0)
        } else {
            writeInt(1) // it's not null
            // The count tells the reader how many pairs follow; two texts write 1, 2, then k1, v1,
            // k2, v2.
            writeInt(texts.size)
            for (data in texts) {
                writeString(data.key)
                writeString(data.value)
            }
        }

        //Write strings and list
        writeString(link)
        // A null list is written as a null marker, which createStringArrayList reads back as null,
        // so the defaulted lists survive a round trip.
        writeStringList(printUrls)
        writeStringList(viewableUrl)
        writeStringList(clickUrls)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoFinishedOverlay> = object :
                Parcelable.Creator<VideoFinishedOverlay> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoFinishedOverlay {
                val texts: MutableMap<String?, String?>?
                if (parcel.readInt() == 0) {
                    texts = null
                } else {
                    val numberOfTexts = parcel.readInt()
                    // LinkedHashMap keeps the pairs in parcel order, which is the order the writer
                    // went through texts.
                    val readTexts = LinkedHashMap<String?, String?>(numberOfTexts)
                    var key: String?
                    var value: String?
                    repeat(numberOfTexts) {
                        key = parcel.readString()
                        value = parcel.readString()
                        readTexts[key] = value
                    }
                    texts = readTexts
                }
                // The map is built with nullable types but holds only strings written from a
                // Map<String, String>; the remaining reads follow writer order: link, print,
                // viewable, click.
                return VideoFinishedOverlay(texts as Map<String, String>?,
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<VideoFinishedOverlay?> = arrayOfNulls(size)
        }
    }
}
