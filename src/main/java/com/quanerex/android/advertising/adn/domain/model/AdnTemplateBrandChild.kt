/*
 * Models a brand ad child with texts, images, colors, nested items, a link, click URLs and product
 * details such as price, shipping, highlight and promise. It extends AdnTemplateChild but replaces
 * its parcel logic: writeToParcel writes the parent's five fields in the parent's order, then the
 * brand fields. AdnTemplateBrandChildCreator must read them back in exactly that order. The
 * hand-written equals, hashCode and toString cover the same seventeen constructor properties,
 * including the private ones.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * texts, images, colors, items and link are passed up to AdnTemplateChild; texts and images
 * override the parent's open properties, so both classes see the same values.
 */
@Model
class AdnTemplateBrandChild(override val texts: Map<String, String>?,
                            override val images: Map<String, String>?,
                            private val colors: Map<String, String>?,
                            private val items: List<AdnTemplateChild>? = listOf(),
                            val link: String?,
                            val clickUrls: List<String>? = null,
                            val title : String,
                            val subtitle : String?,
                            val attributes : String?,
                            val picture : String?,
                            val price: Price?,
                            val shipping: Shipping?,
                            val highlight: Highlight?,
                            val promise: Promise?,
                            val storeName: String? = null,
                            private val followers: String? = null,
                            private val officialStore: String? = null) : AdnTemplateChild(texts, images, colors, items, link), Parcelable {

    @SuppressWarnings("UNUSED")
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only another AdnTemplateBrandChild can be equal, so a plain AdnTemplateChild with the same
     * base fields never matches; super.equals is not consulted.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdnTemplateBrandChild) return false

        if (texts != other.texts) return false
        if (images != other.images) return false
        if (colors != other.colors) return false
        if (items != other.items) return false
        if (link != other.link) return false
        if (clickUrls != other.clickUrls) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (attributes != other.attributes) return false
        if (picture != other.picture) return false
        if (price != other.price) return false
        if (shipping != other.shipping) return false
        if (highlight != other.highlight) return false
        if (promise != other.promise) return false
        if (storeName != other.storeName) return false
        if (followers != other.followers) return false
        if (officialStore != other.officialStore) return false

        return true
    }

    /**
     * Uses the same seventeen fields as equals, so equal objects hash alike; a field added to one
     * must be added to both. A null field adds 0; with only title set, the result is
     * title.hashCode() times 31 to the tenth power, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = texts?.hashCode() ?: 0
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (colors?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (clickUrls?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (shipping?.hashCode() ?: 0)
        result = 31 * result + (highlight?.hashCode() ?: 0)
        result = 31 * result + (promise?.hashCode() ?: 0)
        result = 31 * result + (storeName?.hashCode() ?: 0)
        result = 31 * result + (followers?.hashCode() ?: 0)
        result = 31 * result + (officialStore?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdnTemplateBrandChild(texts=$texts, images=$images, colors=$colors, items=$items, link=$link, clickUrls=$clickUrls, title=$title, subtitle=$subtitle, attributes=$attributes, picture=$picture, price=$price, shipping=$shipping, highlight=$highlight, promise=$promise, storeName=$storeName, followers=$followers, officialStore=$officialStore)"
    }

    // Each nullable map, list or object is preceded by a presence flag: 0 for null, 1 for present
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, texts {"a" to "x"} writes 1, then the size 1, then "a" and "x"; a null map
        // writes only 0, and an empty map writes 1 and then 0.
        if (texts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(texts.size)
            for ((key, value) in texts) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            for ((key, value) in images) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(colors.size)
            for ((key, value) in colors) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // writeParcelable records each item's class, so items that are brand children are
            // rebuilt through their own CREATOR.
            dest.writeInt(items.size)
            for (value in items) {
                dest.writeParcelable(value, flags)
            }
        }
        // Plain strings carry no presence flag because the parcel's string format already encodes
        // null.
        dest.writeString(link)
        // writeStringList handles a null list itself, and createStringArrayList on the read side
        // returns null for it.
        dest.writeStringList(clickUrls)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(attributes)
        dest.writeString(picture)
        // The nested objects are written inline rather than through writeParcelable, so the
        // creator must call each type's CREATOR directly after checking the flag.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            price.writeToParcel(dest, flags)
        }
        if (shipping == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shipping.writeToParcel(dest, flags)
        }
        if (highlight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highlight.writeToParcel(dest, flags)
        }
        if (promise == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promise.writeToParcel(dest, flags)
        }
        // These three trailing strings are the last fields read back, so any new field must be
        // appended on both sides in the same position.
        dest.writeString(storeName)
        dest.writeString(followers)
        dest.writeString(officialStore)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplateBrandChild> = AdnTemplateBrandChildCreator()
    }

    class AdnTemplateBrandChildCreator : Parcelable.Creator<AdnTemplateBrandChild> {
        /**
         * Reads each value in the exact order writeToParcel wrote it; reading one value too many
         * or too few shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): AdnTemplateBrandChild {
            // Despite its name, this value holds the texts map; it is passed first to the
            // constructor.
            val size =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    mutableMapOf<String, String>().apply {
                        for (i in 0 until size) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                }
            val images =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val anotherSize = parcel.readInt()
                    mutableMapOf<String, String>().apply {
                        for (i in 0 until anotherSize) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                }
            val colors =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val anotherSizes = parcel.readInt()
                    mutableMapOf<String, String>().apply {
                        for (i in 0 until anotherSizes) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                }
            val items =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val itemsSize = parcel.readInt()
                    mutableListOf<AdnTemplateChild>().apply {
                        for (i in 0 until itemsSize) {
                            // Uses this class's loader so that the class name recorded for each
                            // item can be resolved.
                            add(parcel.readParcelable(AdnTemplateBrandChild::class.java.classLoader))
                        }
                    }
                }
            val link = parcel.readString()
            val clickUrls = parcel.createStringArrayList()
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val attributes = parcel.readString()
            val picture = parcel.readString()
            val price =
                if (parcel.readInt() == 0) null
                else Price.CREATOR.createFromParcel(parcel)
            val shipping =
                if (parcel.readInt() == 0) null
                else Shipping.CREATOR.createFromParcel(parcel)
            val highlight =
                if (parcel.readInt() == 0) null
                else Highlight.CREATOR.createFromParcel(parcel)
            val promise =
                if (parcel.readInt() == 0) null
                else Promise.CREATOR.createFromParcel(parcel)
            val storeName = parcel.readString()
            val followers = parcel.readString()
            val officialStore = parcel.readString()

            // title is written unconditionally, so it is expected to be present; if null is read
            // there, the !! fails with a NullPointerException.
            return AdnTemplateBrandChild(
                size,
                images,
                colors,
                items,
                link,
                clickUrls,
                title!!,
                subtitle,
                attributes,
                picture,
                price,
                shipping,
                highlight,
                promise,
                storeName,
                followers,
                officialStore
            )
        }

        /**
         * Returns an empty array of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<AdnTemplateBrandChild?> {
            return arrayOfNulls(size)
        }
    }
}
