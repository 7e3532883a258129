/*
 * Describes a header button's label, icon, chevron and tap action, read from JSON and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in constructor
 * order, and HeaderButtonCreator reads them in the same order. Header embeds this segment inside
 * its own parcel after a presence flag, so any change here shifts what Header reads next.
 */
package com.quanerex.android.portable_widget.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class HeaderButton(
    val label: String = "",
    @SerializedName("odr_image")
    val odrImage: String? = null,
    @SerializedName("odr_image_alignment")
    val odrImageAlignment: String? = null,
    @SerializedName("has_chevron")
    val hasChevron: Boolean = false,
    val action: Action? = null,
    val accessibility: Accessibility? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label as String)
        dest.writeString(odrImage)
        dest.writeString(odrImageAlignment)
        // hasChevron is non-nullable, so a single int is enough (1 for true, 0 for false), unlike
        // the flag-plus-value form Header uses for its nullable chevron.
        dest.writeInt((1.takeIf { hasChevron } ?: 0))
        // Each nullable nested object is written as 0 when absent, or as 1 followed by its own
        // fields.
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
        if (accessibility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            accessibility.writeToParcel(dest, flags)
        }
    }
    
    class HeaderButtonCreator : Parcelable.Creator<HeaderButton> {
        override fun createFromParcel(parcel: Parcel): HeaderButton {
            return HeaderButton(
                parcel.readString() as String,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Accessibility.CREATOR.createFromParcel(parcel),
            )
        }
        
        override fun newArray(size: Int): Array<HeaderButton?> {
            return arrayOfNulls(size)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderButton> = HeaderButtonCreator()
    }
}
