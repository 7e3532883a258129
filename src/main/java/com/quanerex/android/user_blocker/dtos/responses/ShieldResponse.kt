/*
 * Converts a shield screen's data to and from an Android Parcel by hand. writeToParcel writes the
 * fields in declaration order, and CREATOR.createFromParcel reads them back in that same order to
 * rebuild the object. Each nullable Action, the link list and expirationDelay are preceded by an
 * int presence marker, 0 for null and 1 for present. The non-null icon and the strings are written
 * with no marker.
 */
package com.quanerex.android.user_blocker.dtos.responses

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.BlankModal
import com.quanerex.android.user_blocker.dtos.Action
import com.quanerex.android.user_blocker.dtos.Icon
import kotlinx.parcelize.parcelableCreator

@Model
data class ShieldResponse(
    val skipDeeplink: String? = null,

    val closeAction: Action? = null,

    val icon: Icon = Icon(),

    val title: String = "",

    val description: String? = null,

    val linkOptions: List<Action>? = null,

    val primaryAction: Action? = null,

    val secondaryAction: Action? = null,

    val shouldRecheckOnBackground: Boolean = true,

    val blankModal: BlankModal? = null,

    val expirationDelay: Long? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes and reads have no field tags, so this order must match the reads in createFromParcel
     * exactly. Adding, dropping or reordering a write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skipDeeplink)
        // A null action writes only the marker 0. A present one writes 1 and then its own parcel
        // data, which the reader skips or reads based on that marker.
        if (closeAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            closeAction.writeToParcel(parcel, flags)
        }
        // icon is never null, because it defaults to Icon(), so it is written with no presence
        // marker.
        icon.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(description)
        // The list is written as a marker, then a count, then each element. For example, two links
        // give 1, 2, link, link, an empty list gives 1, 0, and null gives just 0.
        if (linkOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(linkOptions.size)
            linkOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (primaryAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            primaryAction.writeToParcel(parcel, flags)
        }
        if (secondaryAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            secondaryAction.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as an int, 1 or 0. It is read back as true for any nonzero value.
        parcel.writeInt(if (shouldRecheckOnBackground) 1 else 0)
        // writeParcelable records null itself, so blankModal needs no separate marker. The reader
        // matches it with readParcelable.
        parcel.writeParcelable(blankModal, flags)
        if (expirationDelay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expirationDelay)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShieldResponse> = object : Parcelable.Creator<ShieldResponse> {
            override fun createFromParcel(parcel: Parcel): ShieldResponse {
                // The arguments are passed by position and are evaluated left to right, so each
                // read lands on the constructor parameter written in the same slot.
                return ShieldResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<Action>().createFromParcel(parcel),
                    parcelableCreator<Icon>().createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The count written after the marker sets both the list's starting
                        // capacity and how many Action entries are read next.
                        val size = parcel.readInt()
                        ArrayList<Action>(size).apply {
                            for (i in 0 until size) {
                                add(parcelableCreator<Action>().createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else parcelableCreator<Action>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Action>().createFromParcel(parcel),
                    (parcel.readInt() != 0),
                    parcel.readParcelable(ShieldResponse::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ShieldResponse>(size)
        }
    }
}
