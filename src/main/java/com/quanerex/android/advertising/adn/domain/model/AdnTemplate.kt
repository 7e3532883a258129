/*
 * Holds the content, tracking URLs and settings of one ad template, and lets Android pass it
 * between components through a Parcel. writeToParcel flattens every constructor field in a fixed
 * order, and ParcelCreator.createFromParcel reads them back in that same order to rebuild the
 * object. CREATOR exposes that creator as the Parcelable contract requires. Nullable maps and
 * nested objects are preceded by a 0/1 presence flag, and maps are written as an entry count
 * followed by key/value strings. The two methods must change together: adding, removing or
 * reordering a field in only one of them shifts every later read.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import config.SliderContent
import omid.CloseAllAction
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * Fields declared var (viewableUrl, delayedPrintUrls, isSentPrint, omidClientListener and the two
 * private listener fields) can be reassigned after construction, so a parcel captures whatever
 * values they hold when it is written.
 */
@Model
data class AdnTemplate(
    private val startDate: Date? = null,
    private val endDate: Date? = null,
    val texts: Map<String, String>?,
    val images: Map<String, String>?,
    val coupon: Coupon? = null,
    val videos: FullScreenVideo? = null,
    val colors: Map<String, String>?,
    val a11y: Map<String, String>?,
    private val config: SliderContent?,
    val items: List<AdnTemplateChild> = listOf(),
    val link: String?,
    val printUrls: List<String>? = null,
    var viewableUrl: List<String>? = null,
    val clickUrls: List<String>? = null,
    var delayedPrintUrls: List<String>? = null,
    val lazy: Float,
    val lazyLoadingOverride: Float? = null,
    val template: TemplateType,
    val skin: String? = null,
    var isSentPrint: Boolean = true,
    private var printsListeners: PrintsListeners? = null,
    private var clicksListeners: ClicksListeners? = null,
    var omidClientListener: CloseAllAction? = null,
    val verificationResources: VerificationScripts? = null,
    val isVerifiedStore: Boolean = false,
    val placementId: String? = null,
    val slotId: String? = null,
    val printId: String? = null
) : AdnTemplateBase(), Parcelable {
    /**
     * Returning 0 declares that the flattened form carries no special contents such as file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeSerializable accepts null, and readSerializable then returns null, so the dates
        // need no separate presence flag.
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)

        // Maps use a presence flag: 0 alone means null, and 1 is followed by the size and then
        // alternating keys and values. For example, a map holding only "a" to "b" writes 1, 1,
        // "a", "b".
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
        if (coupon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the flag, Coupon writes its own fields, and the reader restores them through
            // Coupon.CREATOR, so Coupon owns that nested layout.
            coupon.writeToParcel(dest, flags)
        }
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videos.writeToParcel(dest, flags)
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
        if (a11y == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(a11y.size)
            for ((key, value) in a11y) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        // writeValue stores a type tag with the value so that readValue can rebuild it. The value
        // must be a type Parcel supports, or writeValue throws a RuntimeException.
        dest.writeValue(config)
        // items is non-null, so it gets no flag, only a count. Each child goes through
        // writeParcelable, which records the child's class name for the reader.
        dest.writeInt(items.size)
        for (item in items) {
            dest.writeParcelable(item, flags)
        }
        dest.writeString(link)
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null, so these lists round-trip without an extra flag.
        dest.writeStringList(printUrls)
        dest.writeStringList(viewableUrl)
        dest.writeStringList(clickUrls)
        dest.writeStringList(delayedPrintUrls)
        // lazy is a primitive float and is always written directly, while the nullable override
        // below needs its own flag.
        dest.writeFloat(lazy)
        if (lazyLoadingOverride == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(lazyLoadingOverride)
        }
        // The enum is stored by constant name. On reading, valueOf throws IllegalArgumentException
        // if the name has no matching constant.
        dest.writeString(template.name)
        dest.writeString(skin)
        // Booleans travel as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isSentPrint) 1 else 0)
        dest.writeSerializable(printsListeners)
        dest.writeSerializable(clicksListeners)
        dest.writeValue(omidClientListener)
        if (verificationResources == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            verificationResources.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isVerifiedStore) 1 else 0)
        dest.writeString(placementId)
        dest.writeString(slotId)
        dest.writeString(printId)
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them, consuming each presence flag
     * before deciding whether to read the value behind it.
     */
    class ParcelCreator : Parcelable.Creator<AdnTemplate> {
        override fun createFromParcel(source: Parcel): AdnTemplate {
            val startDate = source.readSerializable() as Date?
            val endDate = source.readSerializable() as Date?
            val texts: Map<String, String>? = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                // LinkedHashMap keeps entries in parcel order and is presized to the written
                // count. The !! on keys and values holds because the writer only emits the
                // non-null strings of a Map<String, String>.
                LinkedHashMap<String, String>(size).apply {
                    (0 until size).forEach {
                        put(source.readString()!!, source.readString()!!)
                    }
                }
            }
            val images: Map<String, String>? = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                LinkedHashMap<String, String>(size).apply {
                    (0 until size).forEach {
                        put(source.readString()!!, source.readString()!!)
                    }
                }
            }
            val coupon = if (source.readInt() == 0) {
                null
            } else {
                Coupon.CREATOR.createFromParcel(source)
            }
            val videos = if (source.readInt() == 0) {
                null
            } else {
                FullScreenVideo.CREATOR.createFromParcel(source)
            }
            val colors: Map<String, String>? = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                LinkedHashMap<String, String>(size).apply {
                    (0 until size).forEach {
                        put(source.readString()!!, source.readString()!!)
                    }
                }
            }
            val a11y: Map<String, String>? = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                LinkedHashMap<String, String>(size).apply {
                    (0 until size).forEach {
                        put(source.readString()!!, source.readString()!!)
                    }
                }
            }
            // The class loader of AdnTemplate is passed so that readValue can resolve the class
            // named by the stored type tag.
            val config = source.readValue(AdnTemplate::class.java.classLoader) as SliderContent?
            val itemsSize = source.readInt()
            val items: MutableList<AdnTemplateChild> = ArrayList(itemsSize)
            for (i in 0 until itemsSize) {
                // The !! holds because items contains no null elements. A null child would make
                // this line throw NullPointerException.
                items.add(source.readParcelable<AdnTemplateChild>(AdnTemplate::class.java.classLoader)!!)
            }
            val link = source.readString()
            // Each of these four lists comes back as null if it was null when written, otherwise
            // as a new ArrayList.
            val printUrls = source.createStringArrayList()
            val viewableUrl = source.createStringArrayList()
            val clickUrls = source.createStringArrayList()
            val delayedPrintUrls = source.createStringArrayList()
            val lazy = source.readFloat()
            // The flag is read first, and a float is read only when the flag is non-zero,
            // mirroring the writer.
            val lazyLoadingOverride = if (source.readInt() == 0) null else source.readFloat()
            // The !! is safe because the writer always stores template.name, which is never null.
            val template = TemplateType.valueOf(source.readString()!!)
            val skin = source.readString()
            val isSentPrint = source.readInt() != 0
            val printsListeners = source.readSerializable() as PrintsListeners?
            val clicksListeners = source.readSerializable() as ClicksListeners?
            val omidClientListener = source.readValue(AdnTemplate::class.java.classLoader) as CloseAllAction?
            val verificationResources = if (source.readInt() == 0) null else VerificationScripts.CREATOR.createFromParcel(source)
            val isVerifiedStore = source.readInt() != 0
            val placementId = source.readString()
            val slotId = source.readString()
            val printId = source.readString()
            // Arguments are positional and must follow the constructor's declaration order, which
            // matches the read order above.
            return AdnTemplate(startDate,
                endDate,
                texts,
                images,
                coupon,
                videos,
                colors,
                a11y,
                config,
                items,
                link,
                printUrls,
                viewableUrl,
                clickUrls,
                delayedPrintUrls,
                lazy,
                lazyLoadingOverride,
                template,
                skin,
                isSentPrint,
                printsListeners,
                clicksListeners,
                omidClientListener,
                verificationResources,
                isVerifiedStore,
                placementId,
                slotId,
                printId)
        }

        /**
         * Android uses this to allocate typed arrays when unparcelling arrays of AdnTemplate, and
         * every slot starts as null.
         */
        override fun newArray(size: Int): Array<AdnTemplate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdnTemplate> = ParcelCreator()
    }
}
