/*
 * Holds the data of one main-slider child of an ad template and copies it across an Android
 * Parcel. writeToParcel writes every field in a fixed order, and createFromParcel in the companion
 * reads them back in that same order. Any field added, removed or reordered must be changed in
 * both methods, or every later read gets the wrong bytes. Nullable maps and the items list are
 * framed as a presence flag, a count and then the entries. URL lists use the Parcel's own
 * string-list format.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The constructor passes texts, images, colors, items and link up to AdnTemplateChild, and keeps
 * the URL lists, source, track and picture only here. items defaults to an empty list, while the
 * URL lists and track default to null.
 */
@Model
data class AdnTemplateMainSliderChild(
    override val texts: Map<String, String>?,
    override val images: Map<String, String>?,
    private val colors: Map<String, String>?,
    private val items: List<AdnTemplateChild>? = emptyList(),
    private val link: String?,
    private val printUrls: List<String?>? = null,
    private val delayedPrintUrls: List<String?>? = null,
    private val clickUrls: List<String?>? = null,
    private val viewUrls: List<String?>? = null,
    private val source: String?,
    private val track: Map<String, Any?>? = null,
    private val picture: String?
) : AdnTemplateChild(texts, images, colors, items, link), Parcelable {


    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable map is written as flag 0 for null, or as flag 1, the entry count and then the
        // key/value pairs. For example, texts {"a":"x","b":"y"} writes 1, 2, "a", "x", "b", "y".
        // An empty map writes 1, 0, so an empty map and null stay distinct after reading.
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
                // writeParcelable writes the item's class name before its data, so readParcelable
                // can rebuild the concrete subclass.
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeString(link)
        // A null list is written as -1, which createStringArrayList turns back into null; any null
        // entries are kept.
        parcel.writeStringList(printUrls)
        parcel.writeStringList(delayedPrintUrls)
        parcel.writeStringList(clickUrls)
        parcel.writeStringList(viewUrls)
        parcel.writeString(source)
        if (track == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(track.size)
            for ((key, value) in track) {
                parcel.writeString(key)
                // writeValue tags each value with its type. A value of a type the Parcel cannot
                // marshal throws at write time.
                parcel.writeValue(value)
            }
        }

        parcel.writeString(picture)
    }

    companion object CREATOR : Parcelable.Creator<AdnTemplateMainSliderChild> {
        override fun createFromParcel(parcel: Parcel): AdnTemplateMainSliderChild {
            // Each block must read a flag, then a count, then the pairs, matching the write side.
            // A flag of 0 gives null, not an empty map.
            val texts: LinkedHashMap<String?, String?>? = if (parcel.readInt() != 0) {
                val texts = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(texts)
                for (i in 0 until texts) {
                    // The key is read before the value, because Kotlin evaluates the index before
                    // the assigned value; this keeps the reads in the order they were written.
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
                    // This class's class loader is passed so that readParcelable can load the item
                    // classes named in the parcel.
                    list.add(parcel.readParcelable<AdnTemplateChild>(AdnTemplateMainSliderChild::class.java.classLoader))
                }
                list
            } else null
            val link = parcel.readString()
            val printUrls = parcel.createStringArrayList()
            val delayedPrintUrls = parcel.createStringArrayList()
            val clickUrls = parcel.createStringArrayList()
            val viewUrls = parcel.createStringArrayList()
            val source = parcel.readString()

            val track: LinkedHashMap<String?, Any?>? = if (parcel.readInt() != 0) {
                val track = parcel.readInt()
                val list = LinkedHashMap<String?, Any?>(track)
                for (i in 0 until track) {
                    // readValue uses the type tag written by writeValue to rebuild each value, and
                    // passes the loader on for nested Parcelables.
                    list[parcel.readString()] =
                        parcel.readValue(AdnTemplateMainSliderChild::class.java.classLoader)
                }
                list
            } else null

            val picture = parcel.readString()

            // Values read from the parcel are passed on without checking them for null
            @Suppress("UNCHECKED_CAST")
            return AdnTemplateMainSliderChild(
                texts as Map<String, String>?,
                images as Map<String, String>?,
                colors as Map<String, String>?,
                items as List<AdnTemplateChild>?,
                link,
                printUrls,
                delayedPrintUrls,
                clickUrls,
                viewUrls,
                source,
                track as Map<String, Any?>?,
                picture
            )
        }

        /**
         * The framework fills the null slots of the array itself.
         */
        override fun newArray(size: Int): Array<AdnTemplateMainSliderChild?> = arrayOfNulls(size)
    }
}
