/*
 * Models a nested ad template node holding optional texts, images, colors, child items and a link,
 * and moves it across an Android Parcel. writeToParcel writes a 0 or 1 presence flag before each
 * map and list, then the entries. AdnTemplateChildCreator reads the same sequence back in the same
 * order to rebuild the node. Items are written with writeParcelable, so subclasses such as
 * AdnTemplateBrandChild can travel inside the list.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/**
 * texts and images are open so that subclasses can override them.
 */
@Model
open class AdnTemplateChild(open val texts: Map<String, String>?,
                            open val images: Map<String, String>?,
                            private val colors: Map<String, String>?,
                            private val items: List<AdnTemplateChild>?,
                            private val link: String?) : Parcelable, Serializable {

    @SuppressWarnings("UNUSED")
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag: 0 for null, 1 for present
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // texts and images are open properties that cannot be smart cast, so they are copied to
        // locals before the null checks.
        val texts = this.texts
        val images = this.images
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
        // An empty list writes 1 followed by size 0 and reads back as an empty list, not null.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (value in items) {
                // Each item keeps its runtime class in the parcel, so the list can mix this class
                // with its subclasses.
                dest.writeParcelable(value, flags)
            }
        }
        dest.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplateChild> = AdnTemplateChildCreator()
    }

    class AdnTemplateChildCreator : Parcelable.Creator<AdnTemplateChild> {
        override fun createFromParcel(parcel: Parcel): AdnTemplateChild {

            // Despite its name, this value holds the texts map; a nonzero flag means the count and
            // key-value pairs follow.
            val size =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    mutableMapOf<String, String>().apply {
                        for (i in 0 until size) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                } else {
                    null
                }

            val images =
                if (parcel.readInt() != 0) {
                    val anotherSize = parcel.readInt()
                    mutableMapOf<String, String>().apply {
                        for (i in 0 until anotherSize) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                } else {
                    null
                }

            val colors =
                if (parcel.readInt() != 0) {
                    val anotherSizes = parcel.readInt()
                    mutableMapOf<String, String>().apply {
                        for (i in 0 until anotherSizes) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                } else {
                    null
                }

            val items =
                if (parcel.readInt() != 0) {
                    val itemsSize = parcel.readInt()
                    mutableListOf<AdnTemplateChild>().apply {
                        for (i in 0 until itemsSize) {
                            // The class loader resolves the class name that writeParcelable
                            // recorded for each item.
                            add(parcel.readParcelable(AdnTemplateChild::class.java.classLoader))
                        }
                    }
                } else {
                    null
                }
            val link = parcel.readString()

            // Always builds a plain AdnTemplateChild; subclass instances are rebuilt only through
            // their own CREATOR.
            return AdnTemplateChild(size, images, colors, items, link)
        }

        override fun newArray(size: Int): Array<AdnTemplateChild?> {
            return arrayOfNulls(size)
        }
    }
}
