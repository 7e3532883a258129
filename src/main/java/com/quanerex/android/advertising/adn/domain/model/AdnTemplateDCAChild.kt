/*
 * Holds an ad template child made of text, image and color maps, nested child items, a link, click
 * URLs and optional price, reviews and seller parts, and moves it through an Android Parcel.
 * writeToParcel and AdnTemplateDCAChildCreator.createFromParcel share one fixed field order. Each
 * nullable map, list or nested object gets a 0/1 presence flag before its payload. Any field
 * added, removed or reordered on one side must be changed the same way on the other, or every
 * later read goes out of step.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AdnTemplateDCAChild(
    override val texts: Map<String, String>?,
    override val images: Map<String, String>?,
    val colors: Map<String, String>?,
    val items: List<AdnTemplateChild>? = emptyList(),
    val link: String?,
    val clickUrls: List<String>? = null,
    val price: Price?,
    val reviews: Reviews?,
    val seller: Seller? = null
) : AdnTemplateChild(texts, images, colors, items, link), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplateDCAChild> = AdnTemplateDCAChildCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes texts, images, colors, items, link, clickUrls, price, reviews and seller, in the
     * order the creator reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null map is written as a single 0. Otherwise the writer emits 1, the size, then
        // alternating keys and values, so {"a"="b"} becomes 1, 1, "a", "b".
        if (texts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(texts.size)
            for ((k, v) in texts) {
                dest.writeString(k)
                dest.writeString(v)
            }
        }

        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            for ((k, v) in images) {
                dest.writeString(k)
                dest.writeString(v)
            }
        }

        if (colors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(colors.size)
            for ((k, v) in colors) {
                dest.writeString(k)
                dest.writeString(v)
            }
        }

        // Each element is cast to Parcelable, so every item must implement it at runtime or the
        // cast throws.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (item in items) {
                dest.writeParcelable(item as Parcelable, flags)
            }
        }

        // No presence flags are needed here because writeString and writeStringList encode null
        // themselves.
        dest.writeString(link)
        dest.writeStringList(clickUrls)

        // The writer emits 1 followed by the nested object's own fields, or just 0 when the value
        // is null.
        price?.let {
            dest.writeInt(1)
            price.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        reviews?.let {
            dest.writeInt(1)
            reviews.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        seller?.let {
            dest.writeInt(1)
            seller.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class AdnTemplateDCAChildCreator : Parcelable.Creator<AdnTemplateDCAChild> {

        /**
         * Reads each flag in the same position it was written. Only a flag of exactly 0 means
         * null, and any other value makes the reader expect a payload.
         */
        override fun createFromParcel(parcel: Parcel): AdnTemplateDCAChild {
            val textsFlag = parcel.readInt()
            val texts = if (textsFlag == 0) null else with(parcel) {
                val textsSize: Int = readInt()
                // LinkedHashMap keeps entries in the order they were written, so iteration order
                // survives the round trip.
                val textsMap: MutableMap<String, String> = LinkedHashMap(textsSize)
                for (i in 0 until textsSize) {
                    textsMap[readString()] = readString()
                }
                textsMap
            }

            val imagesFlag = parcel.readInt()
            val images = if (imagesFlag == 0) null else with(parcel) {
                val imagesSize: Int = readInt()
                val imagesMap: MutableMap<String, String> = LinkedHashMap(imagesSize)
                for (i in 0 until imagesSize) {
                    imagesMap[readString()] = readString()
                }
                imagesMap
            }

            val colorsFlag = parcel.readInt()
            val colors = if (colorsFlag == 0) null else with(parcel) {
                val colorsSize: Int = readInt()
                val colorsMap: MutableMap<String, String> = LinkedHashMap(colorsSize)
                for (i in 0 until colorsSize) {
                    colorsMap[readString()] = readString()
                }
                colorsMap
            }

            val itemsFlag = parcel.readInt()
            val items = if (itemsFlag == 0) null else with(parcel) {
                val itemsSize: Int = readInt()
                val itemsList: MutableList<AdnTemplateChild> = ArrayList(itemsSize)
                for (i in 0 until itemsSize) {
                    // This class's loader is passed so readParcelable can resolve the concrete
                    // item class that was written.
                    itemsList.add(readParcelable<AdnTemplateChild>(AdnTemplateDCAChild::class.java.classLoader))
                }
                itemsList
            }

            val link = parcel.readString()
            // Returns null when writeStringList was given null, so null and empty lists stay
            // distinct.
            val clickUrls = parcel.createStringArrayList()

            val priceFlag = parcel.readInt()
            val price = if (priceFlag == 0) null else {
                Price.CREATOR.createFromParcel(parcel)
            }

            val reviewFlag = parcel.readInt()
            val reviews = if (reviewFlag == 0) null else {
                Reviews.CREATOR.createFromParcel(parcel)
            }

            val sellerFlag = parcel.readInt()
            val seller = if (sellerFlag == 0) null else {
                Seller.CREATOR.createFromParcel(parcel)
            }

            // A null items value read from the parcel is passed explicitly, so the emptyList
            // default never replaces it.
            return AdnTemplateDCAChild(
                texts,
                images,
                colors,
                items,
                link,
                clickUrls,
                price,
                reviews,
                seller
            )
        }

        /**
         * The array starts with every slot null.
         */
        override fun newArray(size: Int): Array<AdnTemplateDCAChild?> {
            return arrayOfNulls(size)
        }
    }
}
