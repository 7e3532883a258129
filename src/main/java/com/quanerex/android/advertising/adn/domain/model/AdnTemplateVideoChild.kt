/*
 * Holds the data of one video child of an ad template and copies it across a Parcel, through
 * overrides of the parent's describeContents and writeToParcel. The texts, images, colors, items
 * and link use the same flag-count-entries framing as the other template children. After them come
 * the click URL list, the video url, and then config and finishedOverlay. Those last two are
 * written inline by their own writeToParcel and read back by calling their CREATORs directly.
 * Reading must follow the write order exactly.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * url, config and finishedOverlay are non-null and have no defaults, so every caller must supply
 * them.
 */
@Model
data class AdnTemplateVideoChild(
    override val texts: Map<String, String>?,
    override val images: Map<String, String>?,
    private val colors: Map<String, String>?,
    private val items: List<AdnTemplateChild>? = emptyList(),
    val link: String?,
    val videoClicksUrls: List<String?>? = null,
    val url: String,
    val config: VideoConfig,
    val finishedOverlay: VideoFinishedOverlay
) : AdnTemplateChild(texts, images, colors, items, link) {


    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 stands for a null map. Flag 1 is followed by the size and the key/value pairs, so
        // {"k":"v"} becomes 1, 1, "k", "v".
        if (texts == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(texts.size)
            for ((key, value) in texts) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (images == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for ((key, value) in images) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (colors == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(colors.size)
            for ((key, value) in colors) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (items == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                // The class name is written with each item so that readParcelable can rebuild its
                // subclass.
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeString(link)
        // A null list is written as -1 and comes back as null from createStringArrayList.
        parcel.writeStringList(videoClicksUrls)
        parcel.writeString(url)
        // No class name and no null marker are written here, so both objects must be non-null. The
        // reader must call VideoConfig.CREATOR and VideoFinishedOverlay.CREATOR directly, in this
        // order.
        config.writeToParcel(parcel, flags)
        finishedOverlay.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<AdnTemplateVideoChild> {
        override fun createFromParcel(parcel: Parcel): AdnTemplateVideoChild {
            val texts: LinkedHashMap<String?, String?>? = if (parcel.readInt() != 0) {
                val texts = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(texts)
                for (i in 0 until texts) {
                    // The key is read before the value, because Kotlin evaluates the index first;
                    // this matches the write order.
                    map[parcel.readString()] = parcel.readString()
                }
                map
            } else null

            val images: LinkedHashMap<String?, String?>? = if (parcel.readInt() != 0) {
                val images = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(images)
                for (i in 0 until images) {
                    map[parcel.readString()] = parcel.readString()
                }
                map
            } else null

            val colors: LinkedHashMap<String?, String?>? = if (parcel.readInt() != 0) {
                val colors = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(colors)
                for (i in 0 until colors) {
                    map[parcel.readString()] = parcel.readString()
                }
                map
            } else null

            val items: ArrayList<AdnTemplateChild?>? = if (parcel.readInt() != 0) {
                val items = parcel.readInt()
                val list = ArrayList<AdnTemplateChild?>(items)
                for (i in 0 until items) {
                    // This class's loader is passed so that readParcelable can find the item
                    // classes named in the parcel.
                    list.add(parcel.readParcelable<AdnTemplateChild>(AdnTemplateVideoChild::class.java.classLoader))
                }
                list
            } else null

            val link = parcel.readString()
            val videoClicksUrls = parcel.createStringArrayList()
            // readString returns null only if null was written, which the non-null url never is;
            // the !! further down would throw in that case.
            val url = parcel.readString()
            // These calls read the bytes written by the inline writeToParcel calls, starting right
            // after the url.
            val config = VideoConfig.CREATOR.createFromParcel(parcel)
            val finishedOverlay = VideoFinishedOverlay.CREATOR.createFromParcel(parcel)

            // Values read from the parcel are passed on without checking them for null
            @Suppress("UNCHECKED_CAST")
            return AdnTemplateVideoChild(
                texts as Map<String, String>?,
                images as Map<String, String>?,
                colors as Map<String, String>?,
                items as List<AdnTemplateChild>?,
                link,
                videoClicksUrls,
                url!!,
                config,
                finishedOverlay
            )
        }

        /**
         * The framework fills the null slots of the array itself.
         */
        override fun newArray(size: Int): Array<AdnTemplateVideoChild?> = arrayOfNulls(size)
    }
}
